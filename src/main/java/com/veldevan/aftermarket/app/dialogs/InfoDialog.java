/*
 * Single-button message dialog whose text is given either as a string or as a string resource id,
 * stored in the arguments by one of the two newInstance overloads.
 */
package com.veldevan.aftermarket.app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;

import com.veldevan.aftermarket.R;

public class InfoDialog extends DialogFragment {
    private static final String KEY_MSG_ID = "KEY_MSG_ID";
    private static final String KEY_MSG = "KEY_MSG";

    public static InfoDialog newInstance(int msgId) {
        InfoDialog fragment = new InfoDialog();
        Bundle data = new Bundle();
        data.putInt(KEY_MSG_ID, msgId);
        fragment.setArguments(data);
        return fragment;
    }

    public static InfoDialog newInstance(String msg) {
        InfoDialog fragment = new InfoDialog();
        Bundle data = new Bundle();
        data.putString(KEY_MSG, msg);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle data = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        String msg = data.getString(KEY_MSG);
        // A non-empty string message wins; otherwise the resource id stored by the int overload is
        // looked up.
        if(TextUtils.isEmpty(msg)){
            msg = getString(data.getInt(KEY_MSG_ID));
        }

        // A null click listener on OK means the button only dismisses the dialog.
        builder.setMessage(msg).setPositiveButton(R.string.button_ok, null);
        return builder.create();
    }
}
