/*
 * Lets a user request a password reset by username. onCreate sets up the action bar from
 * ConfigurationHelper and wires the reset button. A click checks the username, then starts a
 * ResetPasswordTask, which calls PortalApi.resetPassword with itself as the ResponseListener. The
 * response is handled on the UI thread: it clears the task field, hides the progress bar, and then
 * either empties the field and shows a toast or shows an error dialog. The mResetTask field is the
 * shared guard: while it is non-null, clicks are ignored, and it is reset by the response handler
 * or by cancellation.
 */
package com.veldevan.aftermarket.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.flurry.android.FlurryAgent;
import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.apiclient.PortalApi;
import com.veldevan.aftermarket.apiclient.ResponseListener;
import com.veldevan.aftermarket.apiclient.ServiceResponse;
import com.veldevan.aftermarket.app.aca.ACAEditText;
import com.veldevan.aftermarket.utils.ConfigurationHelper;

@SuppressWarnings("deprecation")
public class ForgotPasswordActivity extends CustomTransitionActionBarActivity {

    /**
     * Non-null while a reset request is in flight. It is cleared on the UI thread in
     * responseReceived or in onCancelled, which lets the next click start a new request.
     */
    private ResetPasswordTask mResetTask = null;

    private String mUsername;
    private ProgressBar mProgressBar;
    private View mUsernameView;
    private Context mContext;

    /**
     * Compared by exact, case-sensitive equality with the response's errorString to choose the
     * localized user-not-found message over the server's own error.
     */
    private static final String USER_NOT_FOUND_ERROR = "User not found!";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            boolean hasActionBar = ConfigurationHelper.getInstance(this).resetPasswordScreenHasActionBar();
            if (hasActionBar) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            } else {
                actionBar.hide();
            }
        }

        setContentView(R.layout.activity_forgot_password);

        // The progress bar and reset button are looked up through the heritage R class, while the
        // layout and username view come from this package's R.
        mProgressBar = (ProgressBar) findViewById(com.veldevan.heritage.R.id.ProgressBar);
        mContext = this;

        Button resetButton = (Button) findViewById(com.veldevan.heritage.R.id.reset_button);
        if (resetButton != null) {
            resetButton.setOnClickListener(resetListener);
        }

        // May be an ACAEditText wrapper or a plain EditText; getUsername and setUsername handle
        // both.
        mUsernameView = findViewById(R.id.username);
        if (mUsernameView != null) {
            mUsernameView.requestFocus();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (ConfigurationHelper.getInstance(this).isFlurryEnabled()){
            // The true flag makes this a timed event; onStop ends it, so its duration spans the
            // time the screen is started.
            FlurryAgent.logEvent("Reset Password Screen", true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (ConfigurationHelper.getInstance(this).isFlurryEnabled()){
            FlurryAgent.endTimedEvent("Reset Password Screen");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        slideOutTransition();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            slideOutTransition();
            return true;
        }

        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Cancel the pending reset task
        if (mResetTask != null) {
            // Cancelling makes AsyncTask call onCancelled instead of onPostExecute, and
            // onCancelled clears mResetTask.
            mResetTask.cancel(true);
        }

        super.onSaveInstanceState(outState);
    }

    View.OnClickListener resetListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (usernameIsValid()) {
                // A request is already running, so a repeated click sends nothing.
                if (mResetTask != null) {
                    return;
                }

                mResetTask = new ResetPasswordTask();
                mResetTask.execute(new Void[0]);
            }
        }
    };

    private boolean usernameIsValid() {
        // get the username
        mUsername = getUsername();

        // Only an empty string fails; nothing is trimmed, so a username made of spaces passes.
        if (mUsername.length() > 0) {
            return true;
        } else {
            showAlertDialog(R.string.error, R.string.username_empty_error);
        }

        return false;
    }

    private void showAlertDialog(int titleResId, int messageResId) {
        // show error dialog
        if (!this.isFinishing()) {
            mProgressBar.setVisibility(View.GONE);
            final AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage(messageResId).setTitle(titleResId).setNeutralButton(R.string.button_ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //Empty
                                }
                            }).create();
            dialog.show();
        }
    }

    public class ResetPasswordTask extends AsyncTask<Void, Void, Void> implements ResponseListener {

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            mProgressBar.setVisibility(View.VISIBLE);
            // Reads the field again on the UI thread so doInBackground, which must not touch
            // views, works from this copy.
            mUsername = getUsername();
        }

        @Override
        protected Void doInBackground(Void... params) {
            PortalApi portalApi = new PortalApi();
            // Passes the task itself as the listener, so the result arrives through
            // responseReceived, not through onPostExecute.
            portalApi.resetPassword(mUsername, this);
            return null;
        }

        @Override
        public void responseReceived(final ServiceResponse response){

            final ForgotPasswordActivity this_activity = ForgotPasswordActivity.this;

            // The callback may arrive off the UI thread, so every view update and the mResetTask
            // reset are posted to it.
            this_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mResetTask = null;
                    mProgressBar.setVisibility(View.GONE);
                    // handle successful http call for reset and errors
                    if(response.isSuccess()){
                        if(ConfigurationHelper.getInstance(mContext).isFlurryEnabled()) {
                            FlurryAgent.logEvent("Password Reset Event");
                        }

                        setUsername("");

                        String alert = getResources().getString(R.string.password_reset_successful);
                        Toast.makeText(this_activity, alert ,Toast.LENGTH_SHORT).show();
                    } else{
                        // response error strings
                        if (response.errorString.equals(USER_NOT_FOUND_ERROR)) {
                            showAlertDialog(R.string.error, R.string.user_not_found_error);
                        } else {
                            // getErrorMessage() is passed where a string resource id is expected,
                            // so it must yield one.
                            showAlertDialog(R.string.error, response.getErrorMessage());
                        }
                    }
                }
            });
        }

        @Override
        protected void onCancelled() {
            mResetTask = null;
        }
    }

    private void setUsername(String username) {
        if (mUsernameView instanceof ACAEditText) {
            ((ACAEditText) mUsernameView).editText.setText(username);
        } else {
            ((EditText) mUsernameView).setText(username);
        }
    }

    private String getUsername() {
        // Any view that is not an ACAEditText is cast to EditText, so another view type here
        // throws ClassCastException; setUsername follows the same rule.
        if (mUsernameView instanceof ACAEditText) {
            return ((ACAEditText) mUsernameView).editText.getText().toString();
        } else {
            return ((EditText) mUsernameView).getText().toString();
        }
    }
}
