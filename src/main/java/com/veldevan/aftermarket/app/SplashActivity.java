/*
 * Decides where the app starts. With auto-login configured, it reads the password from
 * configuration and uses the device id as username. If not yet logged in, it runs
 * AutoRegisterTask: a background auto-registration followed by a standard login, whose outcome
 * reaches responseReceived on the UI thread and leads to goToApp or a retry dialog. When already
 * logged in, or without auto-login, it waits one second and moves on. loadScreen runs on every
 * onStart; a non-null mRegisterTask keeps it to one task at a time.
 */
package com.veldevan.aftermarket.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.apiclient.PortalApi;
import com.veldevan.aftermarket.apiclient.ResponseListener;
import com.veldevan.aftermarket.apiclient.ServiceResponse;
import com.veldevan.aftermarket.app.intro.IntroActivity;
import com.veldevan.aftermarket.models.RegistrationUser;
import com.veldevan.aftermarket.utils.ConfigurationHelper;
import com.veldevan.login.utils.LoginHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class SplashActivity extends Activity {
    private AutoRegisterTask mRegisterTask;
    private String username;
    /**
     * readAutoLoginSettings replaces this with the configured value; it is kept if the config
     * cannot be parsed.
     */
    private String password = "password";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        loadScreen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // cancel(true) also interrupts the background thread; AsyncTask then calls onCancelled,
        // which clears the field.
        if (mRegisterTask != null) {
            mRegisterTask.cancel(true);
        }
    }

    private void register() {
        // The guard is reset to null when the task reports a result or is cancelled. That reset is
        // what lets the retry dialog or a later onStart start a new task.
        if (mRegisterTask == null) {
            mRegisterTask = new AutoRegisterTask();
            mRegisterTask.execute();
        }
    }

    private void loadScreen() {
        if (ConfigurationHelper.getInstance(MyApplication.getInstance().getApplicationContext()).hasAutoLogin()) {
            // Get details from config file
            readAutoLoginSettings();

            // The device id serves as the login username for auto-registration.
            username = MyApplication.getInstance().getDeviceId_2();
            if (!MyApplication.getInstance().isLoggedIn()) {
                register();
            } else {
                // The Handler posts on the main thread, so the screen switch happens there after
                // one second.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        goToApp();
                    }
                }, 1000);
            }
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    goToMainActivity();
                }
            }, 1000);
        }
    }

    /**
     * The retry button calls register() again, which works because responseReceived cleared
     * mRegisterTask before showing this dialog.
     */
    private void showRetryPopup() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(R.string.reload_config_popup_message);
        alertDialogBuilder.setTitle(R.string.error);
        alertDialogBuilder.setNeutralButton(R.string.button_reload_config,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        register();
                    }
                });
        alertDialogBuilder.create().show();
    }

    private void goToApp() {
        // The intro is shown only when configuration enables it and the stored preference is 0 or
        // missing, since the default is 0.
        int introVersion = MyApplication.getInstance().getIntPreference(
                "PREF_INTRO_SCREEN_COMPLETED_ON_VERSION", 0);
        if (ConfigurationHelper.getInstance(this).isIntroScreenEnabled()
                && introVersion <= 0) {
            Intent intent = new Intent(this, IntroActivity.class);
            // CLEAR_TOP plus finish() keeps the splash out of the back stack. NO_ANIMATION and
            // overridePendingTransition(0, 0) turn off transition animations.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        } else {
            Intent intent = new Intent(SplashActivity.this,
                    MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        }
    }

    private void goToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Takes the password from the "autologin" config object. A JSON parse failure is logged, and
     * the current password stays.
     */
    private void readAutoLoginSettings() {
        try {
            JSONObject config = ConfigurationHelper.getInstance(this).getConfigItem("autologin");
            password = config.getString("password");
        } catch (JSONException e) {
            Timber.e("Error parsing config file: " + e.toString());
        }

    }

    /**
     * Ignores the token and runs loadScreen again.
     */
    private void impersonateUser(String token) {
        loadScreen();
    }

    public class AutoRegisterTask extends AsyncTask<Void, Void, Void> implements ResponseListener {

        @Override
        protected Void doInBackground(Void... params) {
            final RegistrationUser requestBody = buildRequestBody();
            final ServiceResponse response = new PortalApi().autoRegister(requestBody);

            // On success, LoginHelper reports the login result to responseReceived through this
            // task as listener. On failure, the registration response is passed on directly, still
            // from the background thread.
            if (response.isSuccess()) {
                LoginHelper.standardAuth(username, password, SplashActivity.this, this);
            } else {
                responseReceived(response);
            }

            return null;
        }

        @Override
        public void responseReceived(final ServiceResponse response) {
            // responseReceived can be called from the background thread, so the UI work and the
            // reset of mRegisterTask are posted to the main thread. A splash that is closing or
            // gone shows no popup and opens no screen.
            runOnUiThread(new Runnable() {
                public void run() {
                    mRegisterTask = null;
                    if (isFinishing() || isDestroyed()) return;

                    if (response.isSuccess()) {
                        goToApp();
                    } else {
                        showRetryPopup();
                    }
                }
            });
        }

        @Override
        protected void onCancelled() {
            // Clears the guard so a later register call can start a new task.
            mRegisterTask = null;
        }

        private RegistrationUser buildRequestBody() {
            RegistrationUser result = new RegistrationUser();

            result.DeviceId = MyApplication.getInstance().getDeviceId_2();

            // Timestamps are UTC in ISO-8601 form with a literal Z. Locale.US keeps the digits
            // ASCII whatever the device locale, and both acceptance times are the moment the
            // request is built.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
            result.TermsAndConditionsAcceptedOn = formatter.format(new Date());
            result.SpamAcceptedOn = formatter.format(new Date());

            return result;
        }

    }
}
