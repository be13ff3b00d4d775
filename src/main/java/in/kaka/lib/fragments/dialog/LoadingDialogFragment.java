/*
 * Shows an indeterminate progress dialog with a message taken from the arguments bundle, which the
 * user cannot dismiss.
 */
package in.kaka.lib.fragments.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * A progress dialog with a message, shown while a screen waits for the server.
 */
public class LoadingDialogFragment extends DialogFragment {

    public static LoadingDialogFragment newInstance(String message) {
        LoadingDialogFragment fragment = new LoadingDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getArguments().getString("message"));
        dialog.setIndeterminate(true);
        // Set on the fragment, which passes it on to its dialog, so back presses and outside taps
        // don't close it; the caller must dismiss the fragment itself.
        setCancelable(false);
        return dialog;
    }
}
