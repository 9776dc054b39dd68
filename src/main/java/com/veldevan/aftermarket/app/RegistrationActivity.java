/*
 * Registration screen that collects a policy number, an email and an optional phone, registers the
 * user with the portal and then logs them in. A tap on confirm validates the fields, copies them
 * into activity fields and starts LoginTask. LoginTask builds a User, calls PortalApi.register and
 * then passes the policy number and password to LoginHelper.standardAuth, with itself as the
 * listener. responseReceived switches to the main thread and either opens the next screen through
 * goToApp or shows an error and logs out. The email pre-fill runs only after the GET_ACCOUNTS
 * request made with PERMISSION_REQUEST_EMAIL_PHONE is granted.
 */
package com.veldevan.aftermarket.app;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;

import com.flurry.android.FlurryAgent;
import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.apiclient.PortalApi;
import com.veldevan.aftermarket.apiclient.ResponseListener;
import com.veldevan.portalapiclient.ServiceError;
import com.veldevan.aftermarket.apiclient.ServiceResponse;
import com.veldevan.aftermarket.app.intro.IntroActivity;
import com.veldevan.aftermarket.models.Contact;
import com.veldevan.aftermarket.models.User;
import com.veldevan.aftermarket.utils.ConfigurationHelper;
import com.veldevan.aftermarket.utils.PermissionUtil;
import com.veldevan.aftermarket.utils.ValidationUtil;
import com.veldevan.login.utils.LoginHelper;
import com.veldevan.portalapiclient.models.InsuredPerson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class RegistrationActivity extends AbsBaseActivity {

    // UI references.
    private EditText policyEditText;
    private EditText emailEditText;
    private EditText phoneEditText;
    private ProgressBar progressBar;
    private Button confirmButton;
    /**
     * Set to this activity in onCreate and used by the response callback to read the
     * configuration.
     */
    private Context mContext ;
    /**
     * These values are written on the main thread by the click listener (password in onCreate) and
     * read by LoginTask on its background thread; username is always the policy number.
     */
    private String username;
    private String password;
    private String policy;
    private String email;
    private String phone;

    /**
     * Points at the running task and is reset to null once a response is handled or the task is
     * cancelled.
     */
    private LoginTask mLoginTask = null;

    private static final String TAG = "RegistrationActivity";
    /**
     * requestContactPermissions sends this code and onRequestPermissionsResult checks for it, so
     * the two must match for the email pre-fill to run.
     */
    private static final int PERMISSION_REQUEST_EMAIL_PHONE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        // Keeps the soft keyboard closed when the screen opens, until the user taps a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        connectControls();

        if (getSupportActionBar() != null) {
            // The hide is posted to the main thread's queue so it runs after onCreate returns;
            // getSupportActionBar is looked up again inside run.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    getSupportActionBar().hide();
                }
            });
        }
        confirmButton.setOnClickListener(submitButtonListener);

        mContext = this;
        // This one value goes into both the registration request body and the login call that
        // follows it.
        password = "password";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();

        if (ConfigurationHelper.getInstance(this).isFlurryEnabled()) {
            // Starts a timed analytics event that onStop ends under the same flag, so both event
            // names must stay equal.
            FlurryAgent.logEvent("Login Screen", true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (ConfigurationHelper.getInstance(this).isFlurryEnabled()) {
            FlurryAgent.endTimedEvent("Login Screen");
        }
    }

    private void connectControls() {
        policyEditText = findViewById(R.id.policy);
        emailEditText = findViewById(R.id.email);
        // The phone and progress bar ids come from the com.veldevan.heritage R class rather than
        // this app's R, so the inflated layout must contain views with those ids.
        phoneEditText = findViewById(com.veldevan.heritage.R.id.phone);
        confirmButton = findViewById(R.id.confirm_button);
        progressBar = findViewById(com.veldevan.heritage.R.id.ProgressBar);
    }

    /**
     * Puts the first device account name that matches the platform email pattern into the email
     * field; non-email account names are skipped, and if none match the field is left unchanged.
     * Reading accounts needs GET_ACCOUNTS, which is why this runs only after that permission is
     * granted.
     */
    private void preFillEmailAddress() {
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        Account[] accounts = AccountManager.get(this).getAccounts();
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                String possibleEmail = account.name;
                emailEditText.setText(possibleEmail);
                Log.d(TAG, possibleEmail);
                break;
            }
        }
    }

    /**
     * Checks run in order: email and policy must both be non-empty, then the email must pass
     * ValidationUtil, then the phone is checked only if one was typed. The first failing rule
     * shows its dialog and stops; for example, a policy with an empty email gives the
     * credentials-missing dialog and sends no request.
     */
    private View.OnClickListener submitButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The text is copied into fields because the background task reads these fields, not
            // the views.
            email = emailEditText.getText().toString();
            phone = phoneEditText.getText().toString();
            policy = policyEditText.getText().toString();
            username = policy;
            if (emailEditText.length() < 1 || policyEditText.length() < 1) {
                showAlertDialog(R.string.registration_error_title, R.string.registration_error_credentials_missing);
            } else {
                if (!ValidationUtil.isValidEmail(email)) {
                    showAlertDialog(R.string.registration_error_title, R.string.invalid_email);
                } else if (phoneEditText.length() > 0 && !ValidationUtil.isValidPhone(phone)) {
                    showAlertDialog(R.string.registration_error_title, R.string.invalid_phone);
                } else {
                    // The progress bar stays visible until responseReceived hides it on the main
                    // thread.
                    progressBar.setVisibility(View.VISIBLE);
                    mLoginTask = new LoginTask();
                    // The cast selects the varargs execute with a single null element;
                    // doInBackground ignores its params.
                    mLoginTask.execute((Void) null);
                }
            }
        }
    };

    private void showAlertDialog(int title, int message) {
        // A response can arrive after the user has left, so dialogs are shown only while the
        // activity is still alive; showing one on a finishing window can fail.
        if (!(RegistrationActivity.this.isFinishing() || RegistrationActivity.this.isDestroyed())) {
            new AlertDialog.Builder(RegistrationActivity.this)
                    .setMessage(message)
                    .setTitle(title)

                    .setNeutralButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                        // The empty handler means the neutral button only dismisses the dialog.
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create()
                    .show();
        }
    }

    //Taking the user to the application main screen, unless this screen was closed meanwhile
    private void goToApp() {
        if (isFinishing() || isDestroyed()) return;
        // A missing preference reads as 0. With the intro enabled, a stored version of 0 or below
        // opens IntroActivity first, and any positive value goes straight to MainActivity.
        int completedIntroScreenVersion = MyApplication.getInstance().getIntPreference("PREF_INTRO_SCREEN_COMPLETED_ON_VERSION", 0);
        if (ConfigurationHelper.getInstance(this).isIntroScreenEnabled() && completedIntroScreenVersion <= 0) {
            Intent intent = new Intent(this, IntroActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            // finish removes this screen, so Back from the next screen does not return to
            // registration.
            finish();
        } else {
            Intent startMainScreenIntent = new Intent(this, MainActivity.class);
            startMainScreenIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startMainScreenIntent);
            finish();
        }
    }

    private void requestContactPermissions() {
        String[] PERMISSIONS_CONTACT  = { android.Manifest.permission.GET_ACCOUNTS};
        // The result comes back in onRequestPermissionsResult under the same request code.
        ActivityCompat.requestPermissions(this, PERMISSIONS_CONTACT, PERMISSION_REQUEST_EMAIL_PHONE );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only this screen's request code is handled here; any other code goes to the superclass.
        if (requestCode == PERMISSION_REQUEST_EMAIL_PHONE) {
            // Request for accounts permission.
            if (PermissionUtil.verifyPermissions(grantResults)) {
                // Permission has been granted, pre-fill the e-mail field.
                preFillEmailAddress();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Runs the register-then-login sequence off the main thread. It is also the ResponseListener
     * for the login call, so a failed registration and the login result both end in
     * responseReceived.
     */
    public class LoginTask extends AsyncTask<Void, Void, Void> implements ResponseListener {
        @Override
        protected Void doInBackground(Void... params) {
            ServiceResponse response;
            User user = buildRequestBody();
            // The call runs synchronously on the background thread, and its response is used
            // without a null check.
            response = new PortalApi().register(user);
            // A PARSE_ERROR goes on to login just like a success; any other error skips login and
            // is reported directly.
            if (response.isSuccess() || response.error == ServiceError.PARSE_ERROR) {
                // Registration done, log the user in
                LoginHelper.standardAuth(username, password, RegistrationActivity.this, this);
            } else {
                // This call happens on the background thread; responseReceived itself switches to
                // the main thread.
                responseReceived(response);
            }
            // onPostExecute is not overridden, so the UI changes only through responseReceived.
            return null;
        }

        @Override
        public void responseReceived(final ServiceResponse serviceResponse) {
            //runOnUiThread(runnable) used to execute on main thread
            RegistrationActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    // Cleared first, whatever the outcome, to mark that no task is running.
                    mLoginTask = null;
                    progressBar.setVisibility(View.GONE);
                    if (serviceResponse.isSuccess()) {
                            // A successful result must be an InsuredPerson; any other type throws
                            // a ClassCastException at this cast.
                            InsuredPerson insuredPerson = ((InsuredPerson) serviceResponse.result);
                            // Test to see if user has insured vehicle
                            if (insuredPerson.getInsuredVehicles() != null && insuredPerson.getInsuredVehicles().size() > 0) {
                                //User logged in successfully, clear back stack and take the user to the app
                                if(ConfigurationHelper.getInstance(mContext).isFlurryEnabled()) {
                                    FlurryAgent.logEvent("Login Event");
                                }
                                goToApp();
                            } else {
                                // A user with no insured vehicles sees an error and is logged out
                                // again, even though login succeeded.
                                showAlertDialog(R.string.error, R.string.no_vehicles_error);
                                MyApplication.getInstance().logOut();
                            }
                    } else {
                        // Error logging in, show error message to user.
                        showAlertDialog(R.string.error, serviceResponse.getErrorMessage());
                        // Both failure paths end in logOut before the user can try again.
                        MyApplication.getInstance().logOut();
                    }
                }
            });
        }

        @Override
        protected void onCancelled() {
            // Only the reference is cleared on cancel; the progress bar is left in its current
            // state.
            mLoginTask = null;
        }

        private ServiceResponse saveDataAndGetUsers(ServiceResponse response) {
            return response;
        }

        /**
         * Combines the fields captured by the click listener with the device id and the
         * terms-acceptance time.
         */
        private User buildRequestBody(){
            User user = new User(username, password);
            user.DeviceId = MyApplication.getInstance().getDeviceId_2();
            // The time is formatted in GMT with a literal Z suffix, and Locale.US keeps the digits
            // ASCII whatever the device language; the formatter is local to this call.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            user.TermsAndConditionsAcceptance = sdf.format(new Date());
            // The phone may be an empty string here, since that field is optional.
            Contact user_contact = new Contact();
            user_contact.Email = email;
            user_contact.Phone = phone;
            user.ContactPerson = user_contact;

            return user;
        }
    }
}
