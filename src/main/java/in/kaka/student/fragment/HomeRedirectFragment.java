/*
 * Has no view of its own: when its data is initialised, it either navigates home or closes itself,
 * depending on the extra_source argument.
 */
package in.kaka.student.fragment;

import android.os.Bundle;

import in.kaka.lib.fragments.base.BaseFragment;
import in.kaka.student.navigation.Navigator;

public class HomeRedirectFragment extends BaseFragment {
    @Override
    protected void initData() {
        super.initData();

        // With no arguments or no extra_source key, the source counts as source_go_home; a present
        // key with any other value, null included, finishes the page.
        String source = "source_go_home";
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("extra_source")) {
            source = bundle.getString("extra_source");
        }

        if ("source_go_home".equals(source)) {
            Navigator.goHome();
        } else {
            finishPage();
        }
    }
}
