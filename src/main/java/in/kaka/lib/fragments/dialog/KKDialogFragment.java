/*
 * Shows one message with a single OK button. The message travels in the arguments bundle, so
 * onCreateDialog finds it again after the fragment is recreated.
 */
package in.kaka.lib.fragments.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * A message with an OK button.
 */
public class KKDialogFragment extends DialogFragment {

    public static KKDialogFragment newInstance(String message) {
        KKDialogFragment fragment = new KKDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("message"))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
