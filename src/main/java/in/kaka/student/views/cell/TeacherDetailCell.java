/*
 * Fills a detailed teacher list cell. It loads the head image through Glide with center cropping,
 * picks a gender icon and sets the rating. Nickname, place and distance go in as given, while
 * counts, age and experience are formatted through string resources. Clickability is left to the
 * base class.
 */
package in.kaka.student.views.cell;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.bumptech.glide.Glide;

import in.kaka.lib.models.TeacherTrainInfo;
import in.kaka.lib.views.list.cell.BaseCell;
import in.kaka.student.R;

public class TeacherDetailCell extends BaseCell<TeacherTrainInfo> {
    public TeacherDetailCell(View itemView) {
        super(itemView);
    }

    @Override
    protected void onBindData(Context context, TeacherTrainInfo item) {
        ImageView imageView = (ImageView) findView(R.id.imageView);
        // getContext() here is the cell's own context, while the resources below come from the
        // context passed in.
        Glide.with(getContext()).load(item.getHeadShowUrl())
                        .centerCrop()
                        .into(imageView);

        ImageView imgGender = (ImageView) findView(R.id.imgGender);
        // isGender() true selects the male icon and false selects the female icon.
        imgGender.setImageResource(item.isGender() ? R.drawable.male_icon : R.drawable.female_icon);
        RatingBar ratingBar = (RatingBar) findView(R.id.ratingBar);
        ratingBar.setRating(item.getScore());
        setText(R.id.txtName, item.getNickname());
        setText(R.id.txtLocation, item.getWorkPlace());

        Resources res = context.getResources();
        setText(R.id.txtDistance, item.getDistanceTxt());
        // Each format resource receives one number; the resource text decides the wording around
        // it.
        setText(R.id.txtTotalTrainer, res.getString(R.string.enroll_person_format, item.getStudentCount()));
        setText(R.id.txtAvailablePlan, res.getString(R.string.available_plan_format, item.getPlanCount()));
        setText(R.id.txtAge, res.getString(R.string.age_format, item.getAge()));
        setText(R.id.txtExperience, res.getString(R.string.experience_format, item.getWorkAge()));
        setText(R.id.txtAssessments, res.getString(R.string.evaluate_format, item.getAssCount()));
        // The price is shown as its String.valueOf text, with no currency symbol.
        setText(R.id.txtPrice, String.valueOf(item.getLessonPrice()));
    }
}
