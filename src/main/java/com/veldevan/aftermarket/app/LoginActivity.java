/*
 * Drives the sign-in screen: it reads credentials or an email address from the layout, runs one of
 * several authentication flows in background tasks, and posts each result back to the UI thread to
 * open the app or show an error. ConfigurationHelper settings and the singleSignInMode flag decide
 * which flow runs, and the change-login-type button flips that flag. mAuthTask and
 * mLoginWithTokenTask are non-null while their requests are in flight, which blocks a second
 * start, and the response processors reset them. A token passed in the launching Intent starts a
 * token-only login automatically in onStart.
 */
package com.veldevan.aftermarket.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.flurry.android.FlurryAgent;
import com.veldevan.aftermarket.apiclient.PortalApi;
import com.veldevan.aftermarket.apiclient.ResponseListener;
import com.veldevan.portalapiclient.ServiceError;
import com.veldevan.aftermarket.apiclient.ServiceResponse;
import com.veldevan.aftermarket.app.aca.ACAEditText;
import com.veldevan.aftermarket.app.aca.ACAWebViewActivity;
import com.veldevan.aftermarket.app.intro.IntroActivity;
import com.veldevan.aftermarket.models.AmazonAuthListener;
import com.veldevan.aftermarket.utils.ConfigurationHelper;
import com.veldevan.aftermarket.utils.SmartDriveHelper;
import com.veldevan.heritage.R;
import com.veldevan.login.utils.LoginHelper;
import com.veldevan.portalapiclient.PortalApiClient;
import com.veldevan.portalapiclient.ServiceCallback;
import com.veldevan.portalapiclient.models.InsuredPerson;

/**
 * Subclasses can supply another layout through getLayoutId and can start a login with given
 * credentials through doLogin(String, String).
 */
public class LoginActivity extends CustomTransitionFragmentActivity {
    private static final String TAG = LoginActivity.class.getSimpleName();
    /**
     * Intent extra keys read in onStart. When the token extra is present and email-only login is
     * configured, the activity logs in with these values instead of waiting for input.
     */
    public static final String ACCESS_TOKEN_KEY = "com.veldevan.aca.access_token";
    public static final String URL_PASSWORD_KEY = "com.veldevan.aca.url_password";

    /**
     * Opened in an in-app web view by forgotPasswordListener when the configuration's
     * resetPasswordUrl flag is set.
     */
    private static final String FORGOT_PASSWORD_WEB = "https://portal.example/espace-personnel?mdp=partner";


    private Context mContext;

    /**
     * Non-null from doLogin until a response processor or onCancelled clears it. loginUser returns
     * early while it is set, so repeated taps don't start parallel logins.
     */
    private UserLoginTask mAuthTask = null;
    /**
     * Set only in onStart and cleared by processAuthResponse, processReceiveTokenByEmailResponse
     * or onCancelled. Together with mAuthTask it keeps onStart from launching another token login
     * each time the activity comes back to the foreground.
     */
    private LoginWithTokenTask mLoginWithTokenTask = null;
    private View mProgressView;

    /**
     * Starts true, so the ACA layout first shows the email-only form. changeLoginTypeListener
     * toggles it, and loginUser, processAuthResponse and UserLoginTask all read it.
     */
    private boolean singleSignInMode = true;

    /**
     * Written on the UI thread by loginUser or doLogin(String, String) before the task starts,
     * then read by UserLoginTask.doInBackground.
     */
    private String mUsername;
    private String mPassword;


    private String mToken;
    private String mUrlPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(com.veldevan.aftermarket.R.drawable.background_selector);
        if (getSupportActionBar() != null) {
            // The hide is posted so it runs after onCreate finishes. The action bar is checked
            // again inside because the Runnable runs later.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().hide();
                    }
                }
            });
        }
        // getLayoutId can be overridden, so the chosen layout must contain every view id that
        // initViews and the other methods look up.
        setContentView(getLayoutId());
        mProgressView = findViewById(R.id.progress);
        mContext = this;
        initViews();
    }

    protected void initViews(){

        Button loginButton = (Button) findViewById(R.id.login_button);
        loginButton.setOnClickListener(loginListener);


        Button forgotLoginButton = (Button) findViewById(com.veldevan.aftermarket.R.id.forgotPassword_button);
        forgotLoginButton.setOnClickListener(forgotPasswordListener);

        Button changeLoginButton = (Button) findViewById(com.veldevan.aftermarket.R.id.change_login_type_button);
        changeLoginButton.setOnClickListener(changeLoginTypeListener);

        View passwordEditTextView = findViewById(com.veldevan.aftermarket.R.id.password);
        View usernameEditTextView = findViewById(com.veldevan.aftermarket.R.id.username);


        // The type of the password view decides the layout variant. An ACAEditText means the ACA
        // layout with an extra email field, which configureAcaLoginScreen sets up. Otherwise plain
        // EditTexts are used, and pressing enter on the password triggers enterListener.
        if (passwordEditTextView instanceof ACAEditText) {

            configureAcaLoginScreen();
        } else {
            EditText passwordEditText = (EditText) passwordEditTextView;
            EditText usernameEditText = (EditText) usernameEditTextView;
            passwordEditText.setOnEditorActionListener(enterListener);
            usernameEditText.requestFocus();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts a timed "Login Screen" event that onStop ends.
        if (ConfigurationHelper.getInstance(this).isFlurryEnabled())
            FlurryAgent.logEvent("Login Screen", true);

        Intent intent = getIntent();

        mToken = intent.getStringExtra(ACCESS_TOKEN_KEY);
        mUrlPassword = intent.getStringExtra(URL_PASSWORD_KEY);

        // Token login needs email-only login configured and a token extra present, and the portal
        // client gets a fixed username first. Both task fields must be null, so a login that is
        // already running, including one from an earlier onStart, is not duplicated.
        if (ConfigurationHelper.getInstance(this).emailOnlyLogin() && mToken != null) {
            if (mLoginWithTokenTask == null && mAuthTask == null) {
                PortalApiClient.getInstance().setUsername("acaUser");
                showProgress(true);
                mLoginWithTokenTask = new LoginWithTokenTask();
                mLoginWithTokenTask.execute((Void) null);
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (ConfigurationHelper.getInstance(this).isFlurryEnabled())
            FlurryAgent.endTimedEvent("Login Screen");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the credential task is cancelled here; its onCancelled then clears mAuthTask. The
        // token task keeps running.
        if (mAuthTask != null) {
            mAuthTask.cancel(true);
        }
        super.onSaveInstanceState(outState);
    }

    /*###########################
      Response Processing
    ###########################*/
    private void processAuthResponse(ServiceResponse response) {
        // Both task fields are cleared because this processor serves UserLoginTask and
        // LoginWithTokenTask alike. A null response only ends the progress state and shows no
        // message.
        mAuthTask = null;
        mLoginWithTokenTask = null;
        showProgress(false);

        if (response != null) {
            if (response.isSuccess()) {
                if (ConfigurationHelper.getInstance(mContext).isFlurryEnabled())
                    FlurryAgent.logEvent("Login Event");

                goToApp();
            } else {

                // In email-only mode with the email form active, the two specific errors get their
                // own email messages and return early. Any other error, or the credential form,
                // falls through to the generic message taken from the response.
                if (ConfigurationHelper.getInstance(this).emailOnlyLogin() && singleSignInMode) {
                    if (response.error == ServiceError.AUTHENTICATION_ERROR) {
                        showAlertDialog(com.veldevan.aftermarket.R.string.error, com.veldevan.aftermarket.R.string.authentication_email_error);
                        return;
                    } else if (response.error == ServiceError.NOT_FOUND) {
                        showAlertDialog(com.veldevan.aftermarket.R.string.error, com.veldevan.aftermarket.R.string.authentication_email_not_found_error);
                        return;
                    }
                }
                // The value from getErrorMessage goes into showAlertDialog(int, int), so it is a
                // string resource id.
                showAlertDialog(com.veldevan.aftermarket.R.string.error, response.getErrorMessage());
            }
        }
    }

    private void processRegistrationResponse(final ServiceResponse response) {
        mAuthTask = null;
        showProgress(false);

        if (response.isSuccess()) {
            // A successful registration carries an InsuredPerson, and the user only gets into the
            // app with at least one insured vehicle. For example, an empty or null vehicle list
            // shows no_vehicles_error instead.
            InsuredPerson person = (InsuredPerson) response.result;
            if (person.getInsuredVehicles() != null && person.getInsuredVehicles().size() > 0) {
                if (ConfigurationHelper.getInstance(mContext).isFlurryEnabled())
                    FlurryAgent.logEvent("Login Event");
                goToApp();
            } else {
                showAlertDialog(com.veldevan.aftermarket.R.string.error, com.veldevan.aftermarket.R.string.no_vehicles_error);
                // Logging out after the error discards the session the registration just created,
                // so the user is not left signed in without vehicles.
                MyApplication.getInstance().logOut();
                return;
            }
        }
        else {
            showAlertDialog(com.veldevan.aftermarket.R.string.error, response.getErrorMessage());

            MyApplication.getInstance().logOut();
        }
    }

    /**
     * Handles the reply to the email-only request. Success does not open the app: it shows a
     * confirmation in infoTextView and the user stays on this screen.
     */
    private void processReceiveTokenByEmailResponse(ServiceResponse response) {
        mAuthTask = null;
        mLoginWithTokenTask = null;
        showProgress(false);

        TextView infoData = (TextView) findViewById(com.veldevan.aftermarket.R.id.infoTextView);
        if(response.isSuccess()){
            infoData.setText(com.veldevan.aftermarket.R.string.login_success_message);
            infoData.setTextColor(ContextCompat.getColor(this, com.veldevan.aftermarket.R.color.button_stroke_colour));
            infoData.setVisibility(View.VISIBLE);
        }else{
            // Uses the same error mapping as processAuthResponse but without the mode check,
            // because UserLoginTask only routes here when email-only login is configured and the
            // email form was active.
            if (response.error == ServiceError.AUTHENTICATION_ERROR) {
                showAlertDialog(com.veldevan.aftermarket.R.string.error, com.veldevan.aftermarket.R.string.authentication_email_error);
                return;
            } else if (response.error == ServiceError.NOT_FOUND) {
                showAlertDialog(com.veldevan.aftermarket.R.string.error, com.veldevan.aftermarket.R.string.authentication_email_not_found_error);
                return;
            }
            showAlertDialog(com.veldevan.aftermarket.R.string.error, response.getErrorMessage());
        }

    }


    /*###########################
      On-screen Interactions
    ###########################*/


    private void configureAcaLoginScreen() {

        View passwordEditTextView = findViewById(com.veldevan.aftermarket.R.id.password);
        View usernameEditTextView = findViewById(com.veldevan.aftermarket.R.id.username);
        View emailEditTextView = findViewById(com.veldevan.aftermarket.R.id.emailEditText);
        ACAEditText passwordEditText = (ACAEditText) passwordEditTextView;
        ACAEditText usernameEditText = (ACAEditText) usernameEditTextView;
        ACAEditText emailEditText = (ACAEditText) emailEditTextView;

        TextView descriptionTextView = (TextView) findViewById(com.veldevan.aftermarket.R.id.login_description_textView);
        TextView infoData = (TextView) findViewById(com.veldevan.aftermarket.R.id.infoTextView);

        Button forgotLoginButton = (Button) findViewById(com.veldevan.aftermarket.R.id.forgotPassword_button);
        Button loginButton = (Button) findViewById(R.id.login_button);
        Button changeLoginButton = (Button) findViewById(com.veldevan.aftermarket.R.id.change_login_type_button);


        // Clears any earlier error or confirmation whenever the form is rebuilt.
        infoData.setVisibility(View.GONE);

        // Hide keyboard and remove focus
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Focus is cleared on both credential fields before requestFocus runs on the field that
        // stays visible, so a hidden field cannot keep focus.
        passwordEditText.editText.clearFocus();
        usernameEditText.editText.clearFocus();

        // Email mode hides username, password and the forgot-password button, shows the email
        // field and the description, and relabels the buttons. In both branches the change button
        // names the mode the user would switch to.
        if (singleSignInMode) {

            changeLoginButton.setText(com.veldevan.aftermarket.R.string.login_with_credentials);
            passwordEditText.setVisibility(View.GONE);
            usernameEditText.setVisibility(View.GONE);

            emailEditText.editText.setOnEditorActionListener(enterListener);
            emailEditText.editText.requestFocus();
            emailEditText.setVisibility(View.VISIBLE);

            forgotLoginButton.setVisibility(View.GONE);
            loginButton.setText(com.veldevan.aftermarket.R.string.button_send_email);
            descriptionTextView.setVisibility(View.VISIBLE);

        } else {
            changeLoginButton.setText(com.veldevan.aftermarket.R.string.login_with_email);
            emailEditText.setVisibility(View.GONE);

            passwordEditText.editText.setOnEditorActionListener(enterListener);
            passwordEditText.setVisibility(View.VISIBLE);
            usernameEditText.setVisibility(View.VISIBLE);
            usernameEditText.editText.requestFocus();

            forgotLoginButton.setVisibility(View.VISIBLE);
            loginButton.setText(com.veldevan.aftermarket.R.string.button_login);
            descriptionTextView.setVisibility(View.GONE);
        }
    }

    View.OnClickListener loginListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The id check limits this listener to the login button. loginUser(false) reads the
            // values from the fields on screen.
            if (v.getId() == R.id.login_button) {
                loginUser(false);
            }
        }
    };

    View.OnClickListener forgotPasswordListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When the configuration flag is off, the native ForgotPasswordActivity opens with the
            // custom transition instead of the web page.
            if (ConfigurationHelper.getInstance(LoginActivity.this).resetPasswordUrl())
                ACAWebViewActivity.open(LoginActivity.this, getString(com.veldevan.aftermarket.R.string.forgot_password), FORGOT_PASSWORD_WEB);
            else {
                Intent intent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
                startActivityWithAnimation(intent);

            }
        }
    };

    View.OnClickListener changeLoginTypeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The flag flips on every layout, but only the ACA layout rebuilds its views. With
            // plain EditTexts the flag still changes the validation in loginUser and the flow
            // chosen by UserLoginTask.
            singleSignInMode = !singleSignInMode;

            if (findViewById(com.veldevan.aftermarket.R.id.username) instanceof ACAEditText) {

                configureAcaLoginScreen();
            }
        }
    };


    TextView.OnEditorActionListener enterListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            // IME_NULL, such as a hardware enter key, only moves focus to the login button.
            // IME_ACTION_DONE hides the keyboard and submits. Returning true consumes every
            // action, including ones not handled here, so the default editor handling never runs.
            if (actionId == EditorInfo.IME_NULL) {
                findViewById(R.id.login_button).requestFocus();
            }

            if (actionId == EditorInfo.IME_ACTION_DONE) {
                InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                loginUser(false);
            }
            return true;
        }
    };


    private void loginUser(boolean demo) {

        // Ignores the request while a credential login is running.
        if (mAuthTask != null) {
            return;
        }

        String password = "";
        String username = "";

        if (demo) {
            password = "<DEMO_PASSWORD>";
            username = "MobileTester";
        } else {

            View passwordEditTextView = findViewById(com.veldevan.aftermarket.R.id.password);
            View usernameEditTextView = findViewById(com.veldevan.aftermarket.R.id.username);
            View emailEditTextView = findViewById(com.veldevan.aftermarket.R.id.emailEditText);

            // On the ACA layout, email mode takes the username from the email field, while the
            // password is still read from the hidden password field.
            if (passwordEditTextView instanceof ACAEditText) {
                ACAEditText passwordEditText = (ACAEditText) passwordEditTextView;
                ACAEditText usernameEditText = (ACAEditText) usernameEditTextView;
                ACAEditText emailEditText = (ACAEditText) emailEditTextView;

                password = passwordEditText.editText.getText().toString();


                if (singleSignInMode)
                    username = emailEditText.editText.getText().toString();
                else

                    username = usernameEditText.editText.getText().toString();


            } else {
                EditText passwordEditText = (EditText) passwordEditTextView;
                EditText usernameEditText = (EditText) usernameEditTextView;

                password = passwordEditText.getText().toString();
                username = usernameEditText.getText().toString();
            }
        }


        // Stored before validation because UserLoginTask reads these fields rather than local
        // values.
        mPassword = password;
        mUsername = username;

        if ((password.length() == 0 && !(ConfigurationHelper.getInstance(this).emailOnlyLogin() && singleSignInMode)) || username.length() == 0) {
            showAlertDialog(com.veldevan.aftermarket.R.string.login_error_title, com.veldevan.aftermarket.R.string.login_error_credentials_missing);
            return;
        }

        if (mAuthTask == null) {
            showProgress(true);

            // Hides any earlier message before the new request starts.
            TextView infoData = (TextView) findViewById(com.veldevan.aftermarket.R.id.infoTextView);
            infoData.setVisibility(View.GONE);
            doLogin();

        }
    }

    /**
     * Both arguments are string resource ids. Nothing is shown once the activity is finishing.
     * With email-only login configured, the title is dropped and the message appears in red in
     * infoTextView instead of a dialog.
     */
    private void showAlertDialog(int title, int message) {
        if(!this.isFinishing()) {
            showProgress(false);


            if (ConfigurationHelper.getInstance(this).emailOnlyLogin()) {
                TextView infoData = (TextView) findViewById(com.veldevan.aftermarket.R.id.infoTextView);
                infoData.setText(message);
                infoData.setTextColor(Color.RED);
                infoData.setVisibility(View.VISIBLE);

            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setMessage(message)
                        .setTitle(title)
                        .setNeutralButton(com.veldevan.aftermarket.R.string.button_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });


                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    }

    protected void goToApp() {

        // Register the push token with the portal at every login
        final String fcmToken = MyApplication.getInstance().getFcmToken();

        // Runs only with a non-empty token. The navigation below does not wait for this call to
        // finish.
        if (!TextUtils.isEmpty(fcmToken)) {
            PortalApiClient.getInstance().pushNotificationConfig(fcmToken, new ServiceCallback<com.veldevan.portalapiclient.ServiceResponse<Void>>() {
                @Override
                public void onResult(com.veldevan.portalapiclient.ServiceResponse<Void> response) {
                    // Response is ignored
                }
            });
        }

        // The preference defaults to 0 when it was never written, so with the intro enabled it
        // shows on first login; any stored positive value skips it.
        int introScreenVersionSeen = MyApplication.getInstance().getIntPreference("PREF_INTRO_SCREEN_COMPLETED_ON_VERSION", 0);

        if (ConfigurationHelper.getInstance(this).isIntroScreenEnabled() && introScreenVersionSeen <= 0) {
            Intent introductionIntent = new Intent(this, IntroActivity.class);
            introductionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            introductionIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

            startActivity(introductionIntent);
            finish();
        } else {

            // Otherwise trip auto-start is enabled and MainActivity opens. Both branches call
            // finish, so the login screen closes after navigation.
            SmartDriveHelper.INSTANCE.enableTripAutoStart(this);
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }


    /*###########################
      Helper methods
    ###########################*/

    protected void showProgress(final boolean show) {
        // findViewById returns null when the layout has no view with that id, hence the check.
        if (mProgressView != null) {
            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }


    /*########################
      Login
    ########################*/


    /**
     * Starts an AsyncTask to authenticate with the current username and password.
     */
    protected void doLogin(){
        // Overwrites mAuthTask without checking it; loginUser does that check before calling here.
        mAuthTask = new UserLoginTask();
        mAuthTask.execute((Void)null);
    }

    /**
     * Starts an AsyncTask to authenticate with the given username and password.
     * @param username Username
     * @param password Password
     */
    protected void doLogin(String username, String password){
        // The fields are set before the task starts because doInBackground reads them rather than
        // these parameters.
        mUsername = username;
        mPassword = password;

        doLogin();
    }

    /**
     * Overriding layouts must keep the view ids used throughout this class.
     */
    protected int getLayoutId(){
        return com.veldevan.aftermarket.R.layout.activity_login;
    }

    /*#########################
      AsyncTask
    #########################*/
    private class UserLoginTask extends AsyncTask<Void, Void, Void> implements ResponseListener, AmazonAuthListener {

        /**
         * Captured when the task is constructed on the UI thread. Toggling the mode while a
         * request is in flight therefore does not change the flow or the processor that handles
         * its response.
         */
        private final boolean mSingleSignInMode = singleSignInMode;

        @Override
        protected Void doInBackground(Void... params) {

            // The first matching configuration flag picks the flow, in this order: ensureUser,
            // Amazon Cognito, SmartDrive registration, the email-only token request (email mode
            // only), then standard auth. Each call gets this task as its listener, so results
            // arrive through responseReceived or the Amazon callbacks, not through onPostExecute.
            if (ConfigurationHelper.getInstance(LoginActivity.this).ensureUser()) {

                LoginHelper.ensureUser(mUsername, mPassword, LoginActivity.this, this);
            } else if(ConfigurationHelper.getInstance(LoginActivity.this).useAmazonCognitoAuth()){
                LoginHelper.amazonAuth(mUsername, mPassword, LoginActivity.this, this);
            } else if (ConfigurationHelper.getInstance(LoginActivity.this).useSmartDriveRegistration()) {
                LoginHelper.smartDriveRegistration(mUsername, mPassword, null, null, LoginActivity.this, this);
            } else if (ConfigurationHelper.getInstance(LoginActivity.this).emailOnlyLogin() && mSingleSignInMode) {
                PortalApi portalApi = new PortalApi();
                portalApi.receiveTokenByEmail(mUsername, this);
            } else {
                LoginHelper.standardAuth(mUsername, mPassword, LoginActivity.this, this);
            }
            return null;
        }

        @Override
        public void responseReceived(final ServiceResponse response) {
            // The processors touch views and the task fields, so the result is handed to the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The handler is chosen again from configuration and from the mode captured
                    // when this task was created. It has to match the flow started in
                    // doInBackground.
                    if (ConfigurationHelper.getInstance(LoginActivity.this).useSmartDriveRegistration()) {
                        processRegistrationResponse(response);
                    } else if (ConfigurationHelper.getInstance(LoginActivity.this).emailOnlyLogin() && mSingleSignInMode) {
                        processReceiveTokenByEmailResponse(response);
                    } else {
                        processAuthResponse(response);
                    }
                }
            });
        }

        @Override
        protected void onCancelled() {
            // Clears the field so loginUser can start another login after cancellation.
            mAuthTask = null;
        }


        @Override
        public void amazonAuthFinishedWithResponse(final ServiceResponse respones) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A Cognito response, successful or not, is handled by processAuthResponse
                    // like the other credential flows.
                    processAuthResponse(respones);
                }
            });
        }


        @Override
        public void amazonAuthFinishedWithError(final ServiceError error) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This error path resets state itself because no ServiceResponse exists to
                    // pass to a processor. ServiceError.getErrorMessage supplies the string
                    // resource id for the message.
                    mAuthTask = null;
                    showProgress(false);
                    showAlertDialog(com.veldevan.aftermarket.R.string.error, ServiceError.getErrorMessage(error));
                }
            });
        }
    }

    /*#########################
      Login with token AsyncTask
    #########################*/
    private class LoginWithTokenTask extends AsyncTask<Void, Void, Void> implements ResponseListener {

        @Override
        protected Void doInBackground(Void... params) {
            // Uses the token and URL password that onStart read from the Intent.
            LoginHelper.tokenOnlyLogin(LoginActivity.this, mToken, mUrlPassword, this);
            return null;
        }

        @Override
        public void responseReceived(final ServiceResponse response) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Token login results always go through processAuthResponse, which clears
                    // mLoginWithTokenTask and opens the app on success.
                    processAuthResponse(response);
                }
            });
        }

        @Override
        protected void onCancelled() {
            // Clears the field so a later onStart can start token login again.
            mLoginWithTokenTask = null;
        }
    }


}
