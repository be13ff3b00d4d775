/*
 * Two radio buttons, one checked to match the given value; tapping either returns the choice at
 * once.
 */
package in.kaka.lib.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import in.kaka.lib.R;
import in.kaka.lib.activities.base.BaseActivity;

/**
 * Chooses the gender, shown checked as given in extra_male; the choice goes back in extra_male.
 */
public class SelectGendarActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_gendar_main);
        // A missing extra counts as male.
        boolean male = getIntent().getBooleanExtra("extra_male", true);
        ((RadioButton) findViewById(male ? R.id.rbMale : R.id.rbFemale)).setChecked(true);
    }

    @Override
    protected void registerListeners() {
        registerListener(R.id.rbMale);
        registerListener(R.id.rbFemale);
    }

    @Override
    public void onClick(View v) {
        // True only for the male button; the female button, the only other view registered, gives
        // false.
        setResult(RESULT_OK, new Intent().putExtra("extra_male", v.getId() == R.id.rbMale));
        finish();
    }
}
