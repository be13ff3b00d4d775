/*
 * Drives the teacher detail page. onCreate takes the teacher from the arguments, and initViews
 * looks up the views and hides the submit button for teacher users. initData builds the photo
 * pager, binds the profile texts and status badge, and queues the assessment request;
 * AssessmentCallback then adds rows through addAssessmentView. Sharing is lazy: share first queues
 * a share-content request, and ShareContentCallback stores shareService and calls share again.
 * Several members are package-private because these helper classes read or write them.
 */
package in.kaka.lib.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.umeng.socialize.controller.UMSocialService;

import de.hdodenhof.circleimageview.CircleImageView;

import in.kaka.lib.BaseApplication;
import in.kaka.lib.R;
import in.kaka.lib.models.AssessmentInfo;
import in.kaka.lib.models.ShareContentInfo;
import in.kaka.lib.models.TeacherTrainInfo;
import in.kaka.lib.fragments.base.BaseFragment;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.RequestManager;
import in.kaka.lib.network.request.AssessmentListRequest;
import in.kaka.lib.util.NavigationUtils;
import in.kaka.lib.util.ToastUtils;
import in.kaka.lib.util.ViewUtils;
import in.kaka.lib.views.pager.ViewPagerAdapter;
import in.kaka.lib.views.widget.GradientDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one teacher's profile: a photo pager, personal details, up to three inline assessments and
 * a share action. Every binding step reads teacherInfo, so it must be set before initData runs.
 */
public class TeacherDetailFragment extends BaseFragment {
    TeacherTrainInfo teacherInfo;
    private ViewPager photoPager;
    private TextView indexText;
    private CircleImageView avatarImage;
    private TextView nameText;
    private TextView statusText;
    private TextView ageText;
    private TextView experienceText;
    private TextView addressText;
    private TextView totalTrainerText;
    private TextView currentTrainerText;
    private TextView totalEvaluateText;
    /**
     * Written by AssessmentCallback, which hides this and evaluateLayout when no assessments come
     * back.
     */
    TextView moreEvaluateText;
    ViewGroup evaluateLayout;
    private ViewPager.SimpleOnPageChangeListener pageListener;
    /**
     * Null until share content is fetched; share treats null as the signal to fetch first.
     */
    UMSocialService shareService;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here, so the fragment has to be created with a bundle that
        // holds the teacher under extra_TeacherInfo.
        teacherInfo = (TeacherTrainInfo) getArguments().getSerializable("extra_TeacherInfo");
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.teacher_detail_main, container, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        photoPager = (ViewPager) findView(R.id.viewpager);
        indexText = (TextView) findView(R.id.txtIndexPosition);
        avatarImage = (CircleImageView) findView(R.id.imageView);
        nameText = (TextView) findView(R.id.txtName);
        statusText = (TextView) findView(R.id.txtStatus);
        ageText = (TextView) findView(R.id.txtAge);
        experienceText = (TextView) findView(R.id.txtExperience);
        addressText = (TextView) findView(R.id.txtAddress);
        totalTrainerText = (TextView) findView(R.id.txtTotalTrainer);
        currentTrainerText = (TextView) findView(R.id.txtCurrentTrainer);
        totalEvaluateText = (TextView) findView(R.id.txtTotalEvaluate);
        moreEvaluateText = (TextView) findView(R.id.txtMoreEvaluate);
        evaluateLayout = (ViewGroup) findView(R.id.evaluateLLayout);

        // Checked once, when the views are created; teacher accounts never see the submit button.
        if (BaseApplication.getInstance().isTeacher()) {
            findView(R.id.btn_submit).setVisibility(View.GONE);
        }
        onViewsReady();
    }

    @Override
    protected void bindListeners() {
        // The more link uses this fragment as its listener directly, and onClick matches it by
        // reference rather than by id.
        moreEvaluateText.setOnClickListener(this);
        registerClickById(R.id.btn_submit);
        registerClickById(R.id.txtPriceDetail);
    }

    @Override
    public void onClickRight() {
        super.onClickRight();
        share();
    }

    @Override
    protected void initData() {
        prepareLayout();
        setupPhotoPager();
        bindTeacherInfo();
        loadAssessments();
    }


    private void bindTeacherInfo() {
        Glide.with(getActivity())
                .load(teacherInfo.getHeadShowUrl())
                .into(avatarImage);

        nameText.setText(teacherInfo.getNickname());

        String age = getString(R.string.age_format, teacherInfo.getAge());
        ageText.setText(age);

        String experience = getString(R.string.experience_format, teacherInfo.getWorkAge());
        experienceText.setText(experience);

        addressText.setText(teacherInfo.getWorkPlace());

        totalTrainerText.setText(getString(R.string.enroll_person_format, teacherInfo.getStudentCount()));
        currentTrainerText.setText(getString(R.string.enroll_person_format, teacherInfo.getTradeCount()));

        totalEvaluateText.setText(getString(R.string.score_format, teacherInfo.getScore()));

        GradientDrawable drawable = new GradientDrawable();
        // isGender true selects the theme color and the male icon; false selects the pink color
        // and the female icon. The 5 dp corner radius is converted to pixels for the screen
        // density.
        int color = teacherInfo.isGender() ? getResources().getColor(R.color.theme_txt_color) : getResources().getColor(R.color.txt_color_pink);
        drawable.setBgColor(color);
        drawable.setRadius(ToastUtils.dpToPx(getActivity(), 5.0F));
        ViewUtils.setBackground(statusText, drawable);

        if (teacherInfo.isGender()) {
            statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.male_pure_icon, 0, 0, 0);
        } else {
            statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.female_pure_icon, 0, 0, 0);
        }
        // The badge text shows approval state, while its color and icon show gender.
        if (teacherInfo.isApprove()) {
            statusText.setText(R.string.approved);
        } else {
            statusText.setText(R.string.approve_not_yet);
        }

        bindPlanTexts();
    }

    /**
     * Each of the three plan rows is hidden when its text is null or empty and filled otherwise.
     * Nothing here makes a row visible again, so a row hidden once stays hidden even if this runs
     * again with text.
     */
    private void bindPlanTexts() {
        TextView plan1 = (TextView) findView(R.id.txtPlan1);
        TextView plan2 = (TextView) findView(R.id.txtPlan2);
        TextView plan3 = (TextView) findView(R.id.txtPlan3);

        String plan = teacherInfo.getPlan1();
        if (TextUtils.isEmpty(plan)) {
            plan1.setVisibility(View.GONE);
        } else {
            plan1.setText(plan);
        }

        plan = teacherInfo.getPlan2();
        if (TextUtils.isEmpty(plan)) {
            plan2.setVisibility(View.GONE);
        } else {
            plan2.setText(plan);
        }

        plan = teacherInfo.getPlan3();
        if (TextUtils.isEmpty(plan)) {
            plan3.setVisibility(View.GONE);
        } else {
            plan3.setText(plan);
        }
    }

    private void setupPhotoPager() {
        // Kept in a field so that onDetach can remove the same instance.
        pageListener = new PageSelectedListener(this);
        photoPager.addOnPageChangeListener(pageListener);

        List<String> items = new ArrayList<>();
        if (teacherInfo.getUserPhotos() != null) {
            for (int i = 0; i < teacherInfo.getUserPhotos().size(); i++) {
                items.add(teacherInfo.getUserPhotos().get(i).getImgUrl());
            }
        }

        ViewPagerAdapter adapter = new ViewPagerAdapter(getActivity(), items);
        photoPager.setAdapter(adapter);

        // Sets the indicator for the first page, because onPageSelected fires only on later
        // changes.
        updatePageIndicator(0);
    }

    @Override
    public void onClick(View v) {
        if (moreEvaluateText == v) {
            Bundle bundle = new Bundle();
            bundle.putInt("extra_teacherId", teacherInfo.getUserId());
            openPage(EvaluateListFragment.class, bundle);
        } else if (R.id.txtPriceDetail == v.getId()) {
            NavigationUtils.openUrl(getActivity(), "http://www.app.example/M/LessonPrice");
        }
    }

    void updatePageIndicator(int position) {
        // Called from the pager listener, which can fire while detached, when getString would
        // fail. Positions are zero-based, so page 0 of 4 photos is formatted with 1 and 4.
        if (isAdded()) {
            indexText.setText(getString(R.string.indicator_format, position + 1, photoPager.getAdapter().getCount()));
        }
    }

    void addAssessmentView(AssessmentInfo assessmentInfo, int position) {
        // Inflated with a null parent, so the item root's layout params are not applied when it is
        // added below.
        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.assessment_list_item, null);
        ImageView avatarImage = (ImageView) itemView.findViewById(R.id.imageView);
        TextView nameText = (TextView) itemView.findViewById(R.id.txtName);
        TextView timeText = (TextView) itemView.findViewById(R.id.txtTime);
        TextView contentText = (TextView) itemView.findViewById(R.id.txtContent);
        RatingBar ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);

        ratingBar.setRating(assessmentInfo.getScore());
        nameText.setText(assessmentInfo.getNickname());
        timeText.setText(assessmentInfo.getCreateDate());
        contentText.setText(assessmentInfo.getContent());
        // Loads tied to this fragment stop with it. dontAnimate shows the avatar without a fade.
        Glide.with(this).load(assessmentInfo.getHeadShow()).dontAnimate().into(avatarImage);

        if (position == 0) {
            ViewUtils.setBackground(itemView, getResources().getDrawable(R.drawable.bg_top_bottom_border));
        }

        // Rows are appended; AssessmentCallback adds them in list order, positions 0 to at most 2.
        evaluateLayout.addView(itemView);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        photoPager.removeOnPageChangeListener(pageListener);
    }

    private void loadAssessments() {
        RequestManager.add(new AssessmentListRequest(String.valueOf(teacherInfo.getUserId()),
                0, new AssessmentCallback(this, AssessmentInfo.class)));
    }

    private void loadShareContent() {
        // The request reads teacherInfo from this fragment, and the callback writes shareService
        // back to it.
        RequestManager.add(new ShareContentRequest(this, ApiUrls.SHARE_CONTENT_URL, new ShareContentCallback(this, ShareContentInfo.class)));
    }


    // Loads the share content first; opens the share panel once it is available.
    final void share() {
        if (shareService == null) {
            loadShareContent();
        } else {
            // After the first success shareService is reused, so later shares open the panel
            // without a request.
            shareService.openShare(getActivity(), false);
        }
    }
}
