package in.kaka.lib.views.widget;

/**
 * A plain rounded background of one colour.
 */
public class GradientDrawable extends android.graphics.drawable.GradientDrawable {

    public void setBgColor(int color) {
        setColor(color);
    }

    public void setRadius(float radius) {
        setCornerRadius(radius);
    }
}
