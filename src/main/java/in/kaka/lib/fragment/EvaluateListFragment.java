/*
 * Pages through one coach's assessments. onFirstLoad shows loading and refreshes the list, and
 * each onLoad requests the current page index and hands the answer to the base class's page
 * listener, which fills the items the adapter shows. AssessmentCell binds one assessment to each
 * row.
 */
package in.kaka.lib.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.bumptech.glide.Glide;

import in.kaka.lib.R;
import in.kaka.lib.fragments.base.BaseListFragment;
import in.kaka.lib.models.AssessmentInfo;
import in.kaka.lib.network.RequestManager;
import in.kaka.lib.network.request.AssessmentListRequest;
import in.kaka.lib.views.list.cell.BaseCell;
import in.kaka.lib.views.recycler.adapter.RecyclerAdapter;

/**
 * All assessments of a coach (extra_teacherId), page by page.
 */
public class EvaluateListFragment extends BaseListFragment<AssessmentInfo> {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.message_list, container, false);
    }

    @Override
    public String getTitle(Resources res) {
        return res.getString(R.string.evaluate_all);
    }

    @Override
    protected RecyclerAdapter<AssessmentInfo> createAdapter() {
        return new RecyclerAdapter<>(R.layout.assessment_list_item, AssessmentCell.class, getItems());
    }

    @Override
    protected void onFirstLoad() {
        showLoading();
        refreshList();
    }

    @Override
    protected void onLoad() {
        // getInt gives 0 when the argument is missing; the id is sent as text, so 12 becomes "12".
        String teacherId = String.valueOf(getArguments().getInt("extra_teacherId"));
        // The base class supplies the page index and the listener, so this page only names what to
        // fetch.
        RequestManager.add(new AssessmentListRequest(teacherId, getPageIndex(),
                pageListener(AssessmentInfo.class)));
    }

    /**
     * The adapter is given this class together with the row layout, and each cell binds one
     * assessment.
     */
    public static class AssessmentCell extends BaseCell<AssessmentInfo> {

        public AssessmentCell(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBindData(Context context, AssessmentInfo item) {
            setText(R.id.txtName, item.getNickname());
            setText(R.id.txtTime, item.getCreateDate());
            setText(R.id.txtContent, item.getContent());
            ((RatingBar) findView(R.id.ratingBar)).setRating(item.getScore());
            // dontAnimate makes Glide set the head picture without its crossfade.
            Glide.with(context).load(item.getHeadShow()).dontAnimate().into((ImageView) findView(R.id.imageView));
        }
    }
}
