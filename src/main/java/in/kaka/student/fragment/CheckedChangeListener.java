/*
 * Forwards every check change in the radio group it is attached to (the trainer-count group) to
 * TeacherInfoFragment.refreshPrice, so the price is requested again for the new count.
 */
package in.kaka.student.fragment;

import android.widget.RadioGroup;

class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final TeacherInfoFragment fragment;

    CheckedChangeListener(TeacherInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        fragment.refreshPrice();
    }
}
