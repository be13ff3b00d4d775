/*
 * Offers four entries: profile and enrollment open their own activities, while invites and
 * feedback open as fragments through BaseActivityHelper.
 */
package in.kaka.student.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.kaka.lib.activities.base.BaseActivityHelper;
import in.kaka.lib.fragment.FeedbackFragment;
import in.kaka.lib.fragments.base.BaseFragment;
import in.kaka.student.R;
import in.kaka.student.activities.EnrollmentActivity;
import in.kaka.student.activities.ProfileInfoActivity;

/**
 * Home's last page: an entry for each of the app's own screens that no other screen opens.
 */
public class MoreFragment extends BaseFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.more_main, container, false);
    }

    @Override
    protected void bindListeners() {
        // Each id registered here needs a branch in onClick, and each branch needs its id
        // registered here.
        registerClickById(R.id.entryProfile);
        registerClickById(R.id.entryInvite);
        registerClickById(R.id.entryEnrollment);
        registerClickById(R.id.entryFeedback);
    }

    @Override
    public String getTitle(Resources res) {
        return res.getString(R.string.more);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.entryProfile) {
            startActivity(new Intent(getActivity(), ProfileInfoActivity.class));
        } else if (v.getId() == R.id.entryInvite) {
            // No arguments are passed, so the invite page gets null.
            BaseActivityHelper.startFragmentControlFrom(getActivity(), InviteRecordFragment.class, null);
        } else if (v.getId() == R.id.entryEnrollment) {
            startActivity(new Intent(getActivity(), EnrollmentActivity.class));
        } else if (v.getId() == R.id.entryFeedback) {
            BaseActivityHelper.startFragmentControlFrom(getActivity(), FeedbackFragment.class, null);
        }
    }
}
