/*
 * Turns a ServiceError from the portal client into a user-facing reaction. Missing credentials and
 * authentication failures log the user out, a missing-vehicles error shows a dialog that logs out
 * once OK is pressed, and any other error appears as a long toast. Logging out clears the
 * application session and then routes to the first entry screen the configuration enables.
 */
package com.veldevan.aftermarket.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.app.LoginActivity;
import com.veldevan.aftermarket.app.MyApplication;
import com.veldevan.aftermarket.app.RegistrationActivity;
import com.veldevan.aftermarket.app.SplashActivity;
import com.veldevan.aftermarket.app.login2.Login2Activity;
import com.veldevan.aftermarket.app.sura.SuraLoginActivity;
import com.veldevan.portalapiclient.ServiceError;

public class ConnectivityUtils {
    public static void handleServiceError(final Activity activity, ServiceError serviceError) {
        // A finishing activity is left alone: no dialog, toast or logout is started from it.
        if (!activity.isFinishing()) {
            if (serviceError == ServiceError.MISSING_CREDENTIALS_ERROR || serviceError == ServiceError.AUTHENTICATION_ERROR) {
                //user not recognized at server
                logout(activity);
            } else if (serviceError == ServiceError.NO_VEHICLES) {
                // The logout runs only from the OK button, so the user sees the message before
                // being sent away.
                AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                alert.setMessage(ServiceError.getErrorMessage(serviceError)).setTitle(R.string.error).setNeutralButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        logout(activity);
                    }
                }).show();
            } else {
                Toast.makeText(activity, ServiceError.getErrorMessage(serviceError), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Entry screens are checked in a fixed order: login, then registration, then the auto-login
     * splash. If the configuration enables none of them, the session is still cleared but the
     * current activity stays open.
     */
    private static void logout(Activity activity) {
        MyApplication.getInstance().logOut();
        if (ConfigurationHelper.getInstance(activity).hasLoginScreen()) {
            Intent i;

            String loginScreenType = ConfigurationHelper.getInstance(activity).getLoginScreenType();
            // The login screen type picks the variant; any value other than "Login2" or "Sura"
            // falls back to the standard LoginActivity.
            switch (loginScreenType) {
                case "Login2":
                    i = new Intent(activity, Login2Activity.class);
                    break;
                case "Sura":
                    i = new Intent(activity, SuraLoginActivity.class);
                    break;
                default:
                    i = new Intent(activity, LoginActivity.class);
                    break;
            }

            // CLEAR_TOP removes activities above an existing instance of the target in the task,
            // and finishing the current activity keeps the user from returning to a screen of the
            // logged-out session.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(i);
            activity.finish();
        } else if (ConfigurationHelper.getInstance(activity).hasRegisterScreen()) {
            Intent i = new Intent(activity, RegistrationActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(i);
            activity.finish();
        } else if (ConfigurationHelper.getInstance(activity).hasAutoLogin()) {
            Intent i = new Intent(activity, SplashActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(i);
            activity.finish();
        }
    }
}
