/*
 * Builds a two-button confirm dialog from a title and message kept in the fragment's arguments
 * bundle, so onCreateDialog can read them again after the system recreates the fragment. A button
 * press goes to the activity it is attached to, only if that activity implements Callback.
 */
package in.kaka.lib.fragments.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Asks to confirm: a title, a message, OK and cancel. The answer goes to the hosting screen when
 * it implements Callback.
 */
public class ConfirmDialogFragment extends DialogFragment {

    /**
     * Implemented by the activity, not by a parent fragment: only getActivity() is checked.
     */
    public interface Callback {
        void onConfirm();

        void onCancel();
    }

    public static ConfirmDialogFragment newInstance(String title, String message) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("title"))
                .setMessage(getArguments().getString("message"))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Checked at click time, so an activity without Callback just sees the
                        // dialog close. Only the negative button calls onCancel, so closing by
                        // back press reports nothing.
                        if (getActivity() instanceof Callback) {
                            ((Callback) getActivity()).onConfirm();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (getActivity() instanceof Callback) {
                            ((Callback) getActivity()).onCancel();
                        }
                    }
                })
                .create();
    }
}
