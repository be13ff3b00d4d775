/*
 * Inflates its layout into itself, and setCoach fills it in. The photo is loaded into coachAvatar
 * through ImageUtils, and the name and phone go into their text views.
 */
package in.kaka.lib.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.kaka.lib.R;
import in.kaka.lib.util.ImageUtils;

/**
 * The coach of a booking: photo, name and phone.
 */
public class CoachDetailLayout extends LinearLayout {

    public CoachDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.coach_detail_layout, this, true);
    }

    public void setCoach(String headUrl, String name, String phone) {
        // Each call looks the three views up again by id. The layout must hold them with these
        // types, or the casts fail.
        ImageUtils.loadImage(headUrl, (ImageView) findViewById(R.id.coachAvatar));
        ((TextView) findViewById(R.id.coachName)).setText(name);
        ((TextView) findViewById(R.id.coachPhone)).setText(phone);
    }
}
