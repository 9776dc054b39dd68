/*
 * Builds an AlertDialog whose message is a string resource id kept in the fragment arguments. Each
 * button calls the matching Listener method on the target fragment. Nothing is called when there
 * is no target fragment or it is not a Listener.
 */
package com.veldevan.aftermarket.app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import com.veldevan.aftermarket.R;

/**
 * Yes/no question dialog. The answer goes to the target fragment, with this dialog's tag, when it is a Listener.
 */
public class ConfirmDialog extends DialogFragment {
    private static final String KEY_MSG_ID = "KEY_MSG_ID";

    public interface Listener {
        void onConfirmYesClicked(String dialogTag);

        void onConfirmNoClicked(String dialogTag);
    }

    /**
     * msgId must be a string resource id. It goes in the arguments rather than a field, so a
     * recreated dialog still has it.
     */
    public static ConfirmDialog newInstance(int msgId) {
        ConfirmDialog fragment = new ConfirmDialog();
        Bundle data = new Bundle();
        data.putInt(KEY_MSG_ID, msgId);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getInt(KEY_MSG_ID))
                .setPositiveButton(R.string.button_yes, (dialog, which) -> {
                    // getTag() is the tag the dialog was shown with, so one fragment can tell
                    // several confirm dialogs apart.
                    if (getTargetFragment() instanceof Listener) ((Listener) getTargetFragment()).onConfirmYesClicked(getTag());
                })
                .setNegativeButton(R.string.button_no, (dialog, which) -> {
                    if (getTargetFragment() instanceof Listener) ((Listener) getTargetFragment()).onConfirmNoClicked(getTag());
                })
                .create();
    }
}
