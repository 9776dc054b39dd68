/*
 * Titled list dialog that reports the tapped index to its host activity through Listener, together
 * with this fragment's tag. The items travel in the arguments as a serializable ArrayList.
 * onAttach requires the activity to implement Listener and otherwise fails at once with a
 * ClassCastException that names the activity.
 */
package com.veldevan.aftermarket.app.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

public class ListDialog extends DialogFragment {
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_ITEMS = "KEY_ITEMS";

    private Listener mListener;

    public static ListDialog newInstance(int titleRes, ArrayList<String> items) {
        ListDialog fragment = new ListDialog();
        Bundle data = new Bundle();
        data.putInt(KEY_TITLE, titleRes);
        data.putSerializable(KEY_ITEMS, items);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle data = getArguments();
        int title = data.getInt(KEY_TITLE);
        // Unchecked cast back to the ArrayList that newInstance stored.
        ArrayList<String> items = (ArrayList<String>) data.getSerializable(KEY_ITEMS);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title)
                .setItems(items.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            // which is the zero-based index into items, so the listener can map it
                            // back to the list it passed in.
                            mListener.onItemClicked(getTag(), which);
                        }
                    }
                });
        return builder.create();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Unlike the picker dialogs, this dialog reports to the host activity, not to a parent
            // fragment.
            mListener = (Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement ListDialog.Listener");
        }
    }

    public interface Listener {
        void onItemClicked(String tag, int position);
    }
}
