package in.kaka.lib.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import in.kaka.lib.R;
import in.kaka.lib.activities.base.BaseActivity;
import in.kaka.lib.fragments.base.BaseFragment;

/**
 * Hosts the page named in the extra fragment_extral_name, with the intent's extras as its
 * arguments, under a title bar that the page drives and whose clicks it takes.
 */
public class FragmentControlActivity extends BaseActivity {

    private BaseFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_control);
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (current == null) {
            current = Fragment.instantiate(this, getIntent().getStringExtra("fragment_extral_name"), getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, current).commitNow();
        }
        fragment = (BaseFragment) current;
        fragment.applyTitleBar();
    }

    @Override
    public boolean onClickLeft() {
        return fragment.onClickLeft();
    }

    @Override
    public void onClickRight() {
        fragment.onClickRight();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        fragment.onNewIntent(intent);
    }
}
