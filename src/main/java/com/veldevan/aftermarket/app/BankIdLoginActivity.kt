/*
 * Logs in with BankID. The login button sends the entered number to the portal to create an order,
 * launches the BankID app with the order's auto-start token and stores the order in PrefUtil.
 * While the activity is started, a runnable on the handler polls the stored order every
 * CHECK_TIMEOUT until it reports Failed or Completed, and a completed order's user name and
 * password go to doLogin. The pending order is kept in preferences rather than in the activity, so
 * polling picks it up again in onStart after the user returns from the BankID app.
 */
package com.veldevan.aftermarket.app

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.widget.Toast
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.utils.PrefUtil
import com.veldevan.aftermarket.utils.ToastUtil
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.ServiceError
import kotlinx.android.synthetic.main.activity_bank_id_login.*

class BankIdLoginActivity : LoginActivity() {
	
	private val handler = Handler()
	
	companion object {
		// Delay in milliseconds between status polls, used by checkStatusDelayed.
		private const val CHECK_TIMEOUT = 15000L
		private const val LAUNCH_BANK_ID_APP_REQUEST = 101
	}
	
	override fun getLayoutId() = R.layout.activity_bank_id_login
	
	override fun initViews() {
		saveSSNSwitch.isChecked = PrefUtil.saveBankIdSSN
		if (saveSSNSwitch.isChecked && PrefUtil.lastBankIdSSN != null) {
			userNumber.setText(PrefUtil.lastBankIdSSN)
		}
		setListeners()
	}
	
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Backing out of the BankID app drops the stored order, so the poll runnable finds nothing
		// to check when it next runs.
		if (requestCode == LAUNCH_BANK_ID_APP_REQUEST && resultCode == RESULT_CANCELED) {
			PrefUtil.bankIdOrder = null
			showProgress(false)
		}
	}
	
	override fun onStart() {
		super.onStart()
		// Polling restarts on every start and returns at once when no order is stored.
		handler.post(checkStatusRunnable)
	}
	
	override fun onStop() {
		// Removes queued polls so none is scheduled while the activity is stopped.
		handler.removeCallbacks(checkStatusRunnable)
		super.onStop()
	}
	
	private fun setListeners() {
		saveSSNSwitch.setOnCheckedChangeListener { _, isChecked ->
			PrefUtil.saveBankIdSSN = isChecked
		}
		loginButton.setOnClickListener {
			// The number is saved before the empty check, so an empty entry is stored too when
			// saving is on.
			if (saveSSNSwitch.isChecked) {
				PrefUtil.lastBankIdSSN = userNumber.text.toString()
			}
			val userNameEditable = userNumber.text
			if (null != userNameEditable) {
				if (userNameEditable.isNotEmpty()) {
					showProgress(true)
					PortalApiClient.getInstance().createBankIdOrder(userNameEditable.toString()) {
						showProgress(false)
						if (it.isSuccessful()) {
							val bankIdOrder = it.result
							if (bankIdOrder != null) {
								val autoStartToken = bankIdOrder.autoStartToken
								if (autoStartToken != null) {
									// The order is kept only if the BankID app could be opened;
									// otherwise it is cancelled on the portal and the result is
									// ignored.
									if (launchBankIdApp(autoStartToken)) {
										PrefUtil.bankIdOrder = bankIdOrder
									} else {
										PortalApiClient.getInstance().cancelBankIdOrder(bankIdOrder.number) {}
									}
								}
							} else {
								Toast.makeText(this, R.string.bank_id_order_null, Toast.LENGTH_LONG).show()
							}
						} else {
							// NOT_FOUND gets its own message, and other codes are mapped through
							// ServiceError.getErrorMessage.
							val errorMessage =
								if (it.errorCode == ServiceError.NOT_FOUND)
									R.string.personal_code_not_found
								else ServiceError.getErrorMessage(it.errorCode)
							ToastUtil.show(this, errorMessage, 5)
						}
					}
				} else {
					Toast.makeText(this, R.string.bank_id_enter_number, Toast.LENGTH_LONG).show()
				}
			}
		}
	}
	
	// Polls the pending BankID order until it is completed or has failed
	private val checkStatusRunnable = Runnable {
		val bankIdOrder = PrefUtil.bankIdOrder
		if (bankIdOrder != null) {
			showProgress(true)
			PortalApiClient.getInstance().checkBankIdOrder(bankIdOrder.number) {
				if (it.isSuccessful()) {
					// Each successful response replaces the stored order, so a null result also
					// clears it.
					PrefUtil.bankIdOrder = it.result
					if (it.result != null) {
						val result = it.result!!
						when {
							result.status == "Failed" -> {
								PrefUtil.bankIdOrder = null
								showProgress(false)
								// The portal's error code is looked up as a string resource name;
								// getIdentifier returns 0 when nothing matches, which falls back
								// to the unknown-error text.
								var errorCode = result.errorCode?.let {
									resources.getIdentifier(it, "string", packageName)
								} ?: 0
								if (errorCode == 0) {
									errorCode = R.string.bank_id_error_unknown
								}
								Toast.makeText(this, errorCode, Toast.LENGTH_LONG).show()
							}
							result.status == "Completed" -> {
								PrefUtil.bankIdOrder = null
								val userName = result.userName
								val password = result.password
								if (userName.isNullOrEmpty().not()) {
									if (password.isNullOrEmpty().not()) {
										doLogin(userName, password)
									} else {
										showProgress(false)
										Toast.makeText(this, R.string.bank_id_order_no_pw, Toast.LENGTH_LONG)
											.show()
									}
								} else {
									showProgress(false)
									Toast.makeText(this, R.string.bank_id_order_no_user, Toast.LENGTH_LONG)
										.show()
								}
							}
							else -> {
								// Any other status schedules another poll after CHECK_TIMEOUT and
								// leaves the progress indicator shown.
								checkStatusDelayed()
							}
						}
					} else {
						showProgress(false)
						Toast.makeText(this, R.string.bank_id_order_null, Toast.LENGTH_LONG).show()
					}
				} else {
					showProgress(false)
					Toast.makeText(this, R.string.error, Toast.LENGTH_LONG).show()
				}
			}
		}
	}
	
	private fun checkStatusDelayed() {
		handler.postDelayed(checkStatusRunnable, CHECK_TIMEOUT)
	}
	
	// Returns false, after a toast, when no activity in the target package handles the bankid URI.
	private fun launchBankIdApp(autoStartToken: String): Boolean {
		try {
			startActivityForResult(
				Intent(Intent.ACTION_VIEW).setPackage("com.bankid.bus")
					.setData(Uri.parse("bankid:///?autostarttoken=${autoStartToken}&redirect=null")),
				LAUNCH_BANK_ID_APP_REQUEST
			)
		} catch (e: ActivityNotFoundException) {
			Toast.makeText(this, R.string.bank_id_app_not_found, Toast.LENGTH_LONG).show()
			e.printStackTrace()
			return false
		}
		return true
	}
	
	override fun goToApp() {
		super.goToApp()
		// After login the number is kept only when saving is on; otherwise the stored number is
		// erased.
		PrefUtil.lastBankIdSSN = if (PrefUtil.saveBankIdSSN) userNumber.text.toString() else null
	}
	
}
