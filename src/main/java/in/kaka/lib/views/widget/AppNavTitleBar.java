/*
 * A title bar that inflates its own layout: a left button with a badge, a title and a right
 * action, all text views. The three views send their clicks to the bar, which passes them to the
 * single listener set by setTitleBarListener. A left click goes to the listener first. When no
 * listener is set, or it returns false, the bar calls onBackPressed on the hosting activity. The
 * setters change text, a compound drawable or visibility. Setting the right text or the right
 * drawable also makes the right action visible.
 */
package in.kaka.lib.views.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.kaka.lib.R;

/**
 * The screen's title bar: a back button on the left (with a badge), the title, and an action on
 * the right (its text may be given in the layout as rightText). Clicks go to its listener; a left
 * click the listener doesn't take closes the screen.
 */
public class AppNavTitleBar extends RelativeLayout implements View.OnClickListener {

    /**
     * Receives the bar's three clicks. Only onClickLeft returns a value, and that value decides
     * whether the bar goes back by itself.
     */
    public interface TitleBarListener {
        /**
         * True when the click was taken; false lets the bar close the screen.
         */
        boolean onClickLeft();

        void onClickTitle();

        void onClickRight();
    }

    private TextView leftCtv;
    private View leftBadge;
    private TextView titleCtv;
    private TextView rightCtv;
    /**
     * This may stay null. Title and right clicks are then ignored, and a left click still goes
     * back.
     */
    private TitleBarListener listener;

    public AppNavTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.app_nav_title_bar, this, true);
        leftCtv = (TextView) findViewById(R.id.leftCtv);
        leftBadge = findViewById(R.id.leftBadge);
        titleCtv = (TextView) findViewById(R.id.titleCtv);
        rightCtv = (TextView) findViewById(R.id.rightCtv);
        leftCtv.setOnClickListener(this);
        titleCtv.setOnClickListener(this);
        rightCtv.setOnClickListener(this);
        // rightText is optional in the layout. When it is absent, the right action keeps the
        // visibility the inflated layout gives it.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppNavTitleBar);
        if (a.getString(R.styleable.AppNavTitleBar_rightText) != null) {
            setRightText(a.getString(R.styleable.AppNavTitleBar_rightText));
        }
        // The typed array goes back to the framework once it has been read, so it must not be used
        // after this line.
        a.recycle();
    }

    public void setTitleBarListener(TitleBarListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == leftCtv) {
            // When the bar's context is not an Activity, a left click the listener did not take
            // does nothing.
            if ((listener == null || !listener.onClickLeft()) && getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        } else if (listener != null && v == titleCtv) {
            listener.onClickTitle();
        } else if (listener != null && v == rightCtv) {
            listener.onClickRight();
        }
    }

    public void setTitleText(String title) {
        titleCtv.setText(title);
    }

    public void setTitleText(int resId) {
        titleCtv.setText(resId);
    }

    public void setTitleDrawable(Drawable drawable) {
        // Puts the drawable at the right of the title text, sized by its intrinsic bounds.
        titleCtv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    public void setTitleDrawable(int resId) {
        // A resource id of 0 leaves the other three sides without a drawable.
        titleCtv.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

    public void setRightText(String text) {
        rightCtv.setText(text);
        showRightCtv();
    }

    public void setRightText(int resId) {
        setRightText(getResources().getString(resId));
    }

    public void setRightDrawable(Drawable drawable) {
        // The drawable sits at the left of the right action's text.
        rightCtv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        showRightCtv();
    }

    public void setRightDrawable(int resId) {
        // Loads the drawable with the theme-less Resources.getDrawable. Going through the drawable
        // overload also shows the right action.
        setRightDrawable(getResources().getDrawable(resId));
    }

    public TextView getRightCtv() {
        return rightCtv;
    }

    public void hideLeftCtv() {
        leftCtv.setVisibility(GONE);
    }

    public void showLeftCtv() {
        leftCtv.setVisibility(VISIBLE);
    }

    /**
     * The left button as a new screen has it: shown, without a badge.
     */
    public void resetLeftCtv() {
        showLeftCtv();
        // Hides the badge as well as showing the button, so a badge left by an earlier screen does
        // not carry over.
        setLeftBadgeVisible(false);
    }

    public void setLeftBadgeVisible(boolean visible) {
        leftBadge.setVisibility(visible ? VISIBLE : GONE);
    }

    public void hideRightCtv() {
        rightCtv.setVisibility(GONE);
    }

    public void showRightCtv() {
        rightCtv.setVisibility(VISIBLE);
    }

    public void hideTitleBarCtv() {
        titleCtv.setVisibility(GONE);
    }
}
