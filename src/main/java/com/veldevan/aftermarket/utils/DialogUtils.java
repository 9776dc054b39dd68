/*
 * Shows a plain alert dialog with a title, a message and one OK button, from strings or from
 * string resource ids.
 */
package com.veldevan.aftermarket.utils;

import android.app.AlertDialog;
import android.content.Context;

import com.veldevan.aftermarket.R;

public class DialogUtils {

    public static void showAlertDialog(Context context, String title, String message) {
        // A null listener means the OK button only dismisses the dialog.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setNeutralButton(R.string.button_ok, null).show();
    }

    public static void showAlertDialog(Context context, int title, int message) {
        showAlertDialog(context, context.getString(title), context.getString(message));
    }
}
