/*
 * Shows a coach in a TeacherDetailFragment placed in fragmentContainer. When the intent carries
 * the coach object, it is shown at once. Otherwise the coach is fetched by id with the loading
 * dialog up, and an info reply closes the screen. showCoach sets the title and the share action,
 * adds the fragment and binds its submit button. onStart binds the button again whenever the
 * fragment exists, because the listener lives only on the fragment's view.
 */
package in.kaka.student.activities;

import android.os.Bundle;
import android.view.View;

import in.kaka.lib.activities.base.BaseActivity;
import in.kaka.lib.fragment.TeacherDetailFragment;
import in.kaka.lib.models.TeacherTrainInfo;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.network.RequestManager;
import in.kaka.lib.network.request.TeacherTrainRequest;
import in.kaka.student.R;
import in.kaka.student.fragment.TeacherInfoFragment;

/**
 * A coach's page: the coach given as extra_TeacherInfo, or loaded by its id given as text in
 * extra_teacherId (a scanned code), shown by TeacherDetailFragment. The title bar's right action
 * shares the coach; the page's submit button books the coach.
 */
public class CoachDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_control);
        // After a restore, the fragment manager brings the fragment back, so nothing is fetched or
        // added again.
        if (savedInstanceState != null) {
            return;
        }
        TeacherTrainInfo teacherInfo = (TeacherTrainInfo) getIntent().getSerializableExtra("extra_TeacherInfo");
        if (teacherInfo != null) {
            showCoach(teacherInfo);
        } else {
            showLoadDialog();
            // The id is read as text. String.valueOf turns a missing extra into the text "null"
            // instead of throwing.
            RequestManager.add(new TeacherTrainRequest(String.valueOf(getIntent().getCharSequenceExtra("extra_teacherId")),
                    new ParseModelListener<TeacherTrainInfo>(TeacherTrainInfo.class) {
                        @Override
                        public void onSuccess(TeacherTrainInfo result) {
                            dismissLoadDialog();
                            showCoach(result);
                        }

                        @Override
                        public void handleInfo(in.kaka.lib.models.BaseInfo info) {
                            super.handleInfo(info);
                            dismissLoadDialog();
                            // Any info reply from the fetch closes the screen, since there is no
                            // coach to show.
                            finish();
                        }
                    }));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // There is no fragment while the fetch is still running, and then nothing is bound.
        // Otherwise this covers a restored fragment and a view that showCoach did not find yet.
        if (getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) != null) {
            bindSubmit();
        }
    }

    /**
     * The page's submit button books the coach.
     */
    private void bindSubmit() {
        final TeacherDetailFragment fragment = (TeacherDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // setOnClickListener replaces any earlier listener, so a second bind from onStart just
        // replaces the first one.
        fragment.findView(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coach comes from the fragment's arguments, which survive a restore, and not
                // from a field of the activity.
                TeacherTrainInfo teacherInfo = (TeacherTrainInfo) fragment.getArguments().getSerializable("extra_TeacherInfo");
                Bundle bundle = new Bundle();
                bundle.putSerializable("extra_TeacherInfo", teacherInfo);
                bundle.putString("extra_title", teacherInfo.getNickname());
                startFragmentControlActivity(TeacherInfoFragment.class, bundle);
            }
        });
    }

    /**
     * The share action is set up only in showCoach, together with the fragment, and the fragment
     * does the sharing.
     */
    @Override
    public void onClickRight() {
        ((TeacherDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)).onClickRight();
    }

    void showCoach(TeacherTrainInfo teacherInfo) {
        setHeaderTitle(teacherInfo.getNickname());
        setRightTitle(R.string.share);
        Bundle args = new Bundle();
        args.putSerializable("extra_TeacherInfo", teacherInfo);
        TeacherDetailFragment fragment = new TeacherDetailFragment();
        fragment.setArguments(args);
        // commitNow adds the fragment synchronously, so it can be looked up straight away.
        // Allowing state loss lets it run even when the fetch returns after the state was saved.
        getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, fragment).commitNowAllowingStateLoss();
        // The fragment's view may not exist yet while the activity is still being created. In that
        // case onStart binds the button.
        if (fragment.getView() != null) {
            bindSubmit();
        }
    }
}
