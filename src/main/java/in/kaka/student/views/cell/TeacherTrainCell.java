/*
 * Fills a compact teacher list cell with head image, gender icon, rating, nickname, age and
 * experience, and marks it clickable. The image is loaded through the shared ImageUtils helper,
 * and the text formats come from the cell's own resources.
 */
package in.kaka.student.views.cell;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.orhanobut.logger.Logger;

import in.kaka.lib.models.TeacherTrainInfo;
import in.kaka.lib.util.ImageUtils;
import in.kaka.lib.views.list.cell.BaseCell;
import in.kaka.student.R;

public class TeacherTrainCell extends BaseCell<TeacherTrainInfo> {

    public TeacherTrainCell(View itemView) {
        super(itemView);
        Logger.d("");
    }

    @Override
    protected void onBindData(Context context, TeacherTrainInfo item) {
        ImageView imageView = (ImageView) findView(R.id.imageView);
        ImageUtils.loadImage(item.getHeadShowUrl(), imageView);

        ImageView imgGender = (ImageView) findView(R.id.imgGender);
        // isGender() true selects the male icon and false selects the female icon.
        imgGender.setImageResource(item.isGender() ? R.drawable.male_icon : R.drawable.female_icon);
        RatingBar ratingBar = (RatingBar) findView(R.id.ratingBar);
        ratingBar.setRating(item.getScore());
        setText(R.id.txtName, item.getNickname());

        // Resources come from the cell itself, not from the context parameter.
        Resources res = getResources();
        setText(R.id.txtAge, res.getString(R.string.age_format, item.getAge()));
        setText(R.id.txtExperience, res.getString(R.string.experience_format, item.getWorkAge()));
    }

    @Override
    public boolean isItemClickable() {
        return true;
    }
}
