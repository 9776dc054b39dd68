/*
 * Sends a password change request and reports the outcome. onCreate wires the three fields and the
 * save button. The click listener runs validateEditTexts and, if it passes, packs the old, new and
 * confirm values into a JSON body and starts a ChangePasswordTask. The task passes that body to
 * PortalApi.changePassword with itself as the ResponseListener. responseReceived then switches to
 * the UI thread, clears mChangePasswordTask and the progress bar, and either empties the fields
 * with a toast or shows an error dialog, swapping known server error texts for localized strings.
 */
package com.veldevan.aftermarket.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.apiclient.PortalApi;
import com.veldevan.aftermarket.apiclient.ResponseListener;
import com.veldevan.portalapiclient.ServiceError;
import com.veldevan.aftermarket.apiclient.ServiceResponse;
import com.veldevan.aftermarket.utils.ConfigurationHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends CustomTransitionActionBarActivity {

	private final static String TAG = "ChangePasswordActivity";
	/**
	 * These texts are matched case-insensitively against response.errorString in
	 * getLocalizedStringForError, so they must equal the server's wording apart from letter case.
	 */
	private static final String PASSWORD_WEAK_ERROR = "Password is too weak";
	private static final String PASSWORD_EQUALS_TO_USERNAME_ERROR = "Password equals to username";
	private static final String PASSWORD_CHAR_ERROR = "English characters, Numbers, and Symbols only";
	private static final String PASSWORD_ALREADY_USED_ERROR = "Password was already used previously";
	private static final String PASSWORD_ONE_SMALL_LETTER_ERROR = "Password should contain at least 1 small letter.";
	private static final String PASSWORD_ONE_DIGIT_ERROR = "Password should contain at least 1 digit or special symbol";
	private static final String PASSWORD_LENGTH_ERROR = "The New password must be at least 8 characters long.";
	/**
	 * Non-null while a request is in flight, so extra taps on save are ignored until
	 * responseReceived or onCancelled sets it back to null.
	 */
	private ChangePasswordTask mChangePasswordTask = null;
	private ProgressBar mProgressBar;
	private EditText currentEditText;
	private EditText newEditText;
	private EditText newAgainEditText;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Kept so the Runnable inside the task can hand an activity context to
		// ConfigurationHelper.
		mContext = this;

		Button saveButton = (Button) findViewById(R.id.button_save);
		saveButton.setOnClickListener(saveChangesButtonClickListener);

		currentEditText = (EditText) findViewById(R.id.current_EditText);
		newEditText = (EditText) findViewById(R.id.new_EditText);
		newAgainEditText = (EditText) findViewById(R.id.new_again_EditText);
		mProgressBar = (ProgressBar) findViewById(com.veldevan.heritage.R.id.ProgressBar);
		
	}

	@Override
	public void onStart() {
		super.onStart();
		// Logged as a timed event; the endTimedEvent call in onStop must use the same event name
		// to close it.
		if (ConfigurationHelper.getInstance(this).isFlurryEnabled())
			FlurryAgent.logEvent("Change Password Screen", true);
	}

	@Override
	public void onStop() {
		super.onStop();
		if (ConfigurationHelper.getInstance(this).isFlurryEnabled())
			FlurryAgent.endTimedEvent("Change Password Screen");

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	View.OnClickListener saveChangesButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (validateEditTexts()) {
				if (mChangePasswordTask == null) {
					JSONObject postData = new JSONObject();
					try {
						postData.put("OldPassword", currentEditText.getText().toString());
						postData.put("NewPassword", newEditText.getText().toString());
						postData.put("ConfirmPassword", newAgainEditText.getText().toString());

						// Hidden again either by responseReceived or by showAlertDialog, so every
						// outcome clears the spinner.
						mProgressBar.setVisibility(View.VISIBLE);
						mChangePasswordTask = new ChangePasswordTask(postData);
						mChangePasswordTask.execute((Void) null);

					} catch (JSONException e) {
						// A failed put still ends with a dialog, and no task is started, so
						// mChangePasswordTask stays null and the user can retry.
						Log.e(TAG, e.getLocalizedMessage());
						showAlertDialog(R.string.error, R.string.parse_error);
					}
				}
			}
		}
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		slideOutTransition();
	}
	
	/**
	 * Checks run in a fixed order and only the first failure is shown. New and confirm must match,
	 * then the new one must be non-empty, then it must differ from the current one, then the
	 * current one must be non-empty. Example: current "", new "abc", confirm "abc" passes the
	 * first three checks and fails with incorrect_password_error. With all three empty, the
	 * blank-password error wins.
	 */
	private boolean validateEditTexts() {
		boolean isOK = true;
		if (newEditText.getText().toString().equals(newAgainEditText.getText().toString())) {
			if (newEditText.getText().toString().length() > 0) {
				if (currentEditText.getText().toString().equals(newEditText.getText().toString())) {
					showAlertDialog(R.string.error, R.string.password_difference_error);
					isOK = false;
				} else if (currentEditText.getText().toString().length() <= 0) {
					showAlertDialog(R.string.error, R.string.incorrect_password_error);
					isOK = false;
				}

			} else {
				showAlertDialog(R.string.error, R.string.blank_password_error);
				isOK = false;
			}

		} else {
			showAlertDialog(R.string.error, R.string.new_passwords_match_error);
			isOK = false;
		}
		return isOK;
	}

	private void showAlertDialog(int titleID, int messageID) {
		// No dialog is built for an activity that is already finishing, since its window is going
		// away.
		if (this.isFinishing() == false) {
			// Hiding the progress bar here means every error path also ends the loading state.
			mProgressBar.setVisibility(View.GONE);
			AlertDialog alertDialog = new AlertDialog.Builder(this)
				.setMessage(messageID)
				.setTitle(titleID)
				.setNeutralButton(R.string.button_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {}
				}).create();
			alertDialog.show();
		}
	}

	/**
	 * Same dialog as above, but it takes literal text, so messages coming from the server can be
	 * shown.
	 */
	private void showAlertDialog(int titleID, String sMessage) {
		if (this.isFinishing() == false) {
			mProgressBar.setVisibility(View.GONE);
			AlertDialog alertDialog = new AlertDialog.Builder(this)
				.setMessage(sMessage)
				.setTitle(titleID)
				.setNeutralButton(R.string.button_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {}
				}).create();
			alertDialog.show();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
			// Run after finish() so the custom exit animation replaces the default one, matching
			// onBackPressed.
			slideOutTransition();
			return true;
		}
		return false;
	}

	public class ChangePasswordTask extends AsyncTask<Void, Void, Void> implements ResponseListener {

		public JSONObject passwords;

		public ChangePasswordTask(JSONObject p) {
			passwords = p;
		}

		@Override
		protected Void doInBackground(Void... params) {
			PortalApi api = new PortalApi();
			// The result is not returned from here; it arrives later through responseReceived on
			// this same object.
			api.changePassword(passwords, this);

			return null;
		}

		@Override
		public void responseReceived(final ServiceResponse response) {
			// Views and mChangePasswordTask are only touched on the UI thread, which is where the
			// listener's result is moved.
			runOnUiThread(new Runnable() {
				public void run() {
					mChangePasswordTask = null;
					mProgressBar.setVisibility(View.GONE);
					
					if (response.isSuccess()) {
						if (ConfigurationHelper.getInstance(mContext).isFlurryEnabled())
							FlurryAgent.logEvent("Password Change Event");
						
						currentEditText.setText("");
						newEditText.setText("");
						newAgainEditText.setText("");

						Toast.makeText(ChangePasswordActivity.this, getResources().getString(R.string.password_changed),
								Toast.LENGTH_SHORT).show();
					} else { 
						// Only an UNKNOWN_SERVICE_ERROR with a text longer than one character goes
						// through translation. For example, "password is too weak" maps to
						// R.string.password_weak_error. Other errors use the response's own
						// getErrorMessage().
						if (response.error == ServiceError.UNKNOWN_SERVICE_ERROR && 
								response.errorString != null && 
								response.errorString.length() > 1
								) {
							showAlertDialog(R.string.error, getLocalizedStringForError(response.errorString));
							return;
						} else {
							showAlertDialog(R.string.error, response.getErrorMessage());
							return;
						}
					}
				}
			});

		}

		@Override
		protected void onCancelled() {
			mChangePasswordTask = null;
		}
		
		
		/**
		 * An unmatched text is returned unchanged, so new server messages still reach the user,
		 * just untranslated.
		 */
		private String getLocalizedStringForError(String errorString) {
			
			if (errorString.equalsIgnoreCase(PASSWORD_WEAK_ERROR)) {
				return getString(R.string.password_weak_error);
			} else if (errorString.equalsIgnoreCase(PASSWORD_EQUALS_TO_USERNAME_ERROR)) {
				return getString(R.string.password_equals_to_username_error);
			} else if (errorString.equalsIgnoreCase(PASSWORD_CHAR_ERROR)) {
				return getString(R.string.password_char_error);
			} else if (errorString.equalsIgnoreCase(PASSWORD_ALREADY_USED_ERROR)) {
				return getString(R.string.password_already_used_error);
			} else if (errorString.equalsIgnoreCase(PASSWORD_ONE_SMALL_LETTER_ERROR)) {
				return getString(R.string.password_one_small_letter_error);
			} else if (errorString.equalsIgnoreCase(PASSWORD_ONE_DIGIT_ERROR)) {
				return getString(R.string.password_one_digit_error);
			} else if (errorString.equalsIgnoreCase(PASSWORD_LENGTH_ERROR)) {
				return getString(R.string.password_length_error);
			} else {
				return errorString;
			}
		}
	}
}
