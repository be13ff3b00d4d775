package in.kaka.lib.activities.base;

import android.view.View;

/**
 * Retry on a state page: the screen shows loading and is made again, so it loads what it shows
 * anew.
 */
class ErrorRetryClickListener implements View.OnClickListener {

    final BaseLoadStateActivity activity;

    ErrorRetryClickListener(BaseLoadStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoading();
        activity.recreate();
    }
}
