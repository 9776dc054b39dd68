/*
 * Shows the vehicle shares between the app user and other people, and acts as the view for
 * SharesPresenter. onCreate subscribes the presenter, wires up the list, pull-to-refresh and the
 * two buttons, and then asks for the persons list. The presenter answers through the
 * SharesContract.View callbacks, which update the adapter, show dialogs or report errors. Row
 * removal clicks arrive through SharesListClickListener and are confirmed before they are
 * forwarded to the presenter. Dialog texts are read into fields once in onCreate, and the
 * presenter is unsubscribed in onDestroy.
 */
package com.veldevan.aftermarket.app.shares_screen

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.AbsBaseActivity
import com.veldevan.aftermarket.app.MyApplication
import com.veldevan.aftermarket.utils.DialogUtils
import com.veldevan.portalapiclient.ServiceError

class SharesActivity : AbsBaseActivity(), SharesContract.View, SharesListClickListener {

    /**
     * Created in init, so it exists before onCreate; subscribe and unSubscribe bracket its link to
     * this view.
     */
    private val presenter: SharesPresenter

    private lateinit var usersListAdapter: VehicleUsersListAdapter

    /**
     * These fields are filled in onCreate and read only by dialogs opened later;
     * shareCodeTextPrefix is dereferenced with !!, so those dialogs must not open before onCreate
     * has run.
     */
    private var enterCodeDialogTitle: String? = null
    private var shareCodeDialogTitle: String? = null
    private var appChooserText: String? = null
    private var shareCodeEmailSubject: String? = null
    private var shareCodeTextPrefix: String? = null

    init {
        presenter = SharesPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shares)

        enterCodeDialogTitle = getString(R.string.enter_code)
        shareCodeDialogTitle = getString(R.string.share_code)
        appChooserText = getString(R.string.share_code_via)
        shareCodeEmailSubject = getString(R.string.share_code_email_subject)
        shareCodeTextPrefix = getString(R.string.share_code_body_text_prefix)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Subscribed before the first loadPersonsList call below, and before the refresh listener
        // can fire.
        presenter.subscribe(this)

        (findViewById<View>(R.id.persons_list) as RecyclerView?)?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // Kept in a field because later callbacks update the adapter's data and remove its rows.
        usersListAdapter = VehicleUsersListAdapter(this)
        (findViewById<View>(R.id.persons_list) as RecyclerView?)?.adapter = usersListAdapter

        (findViewById<View>(R.id.persons_list_swipe_refresh) as SwipeRefreshLayout?)
                ?.setOnRefreshListener {
                    // Pull-to-refresh reloads the same list; onLoadingStatusChange then clears the
                    // refresh spinner instead of toggling the progress bar.
                    presenter.loadPersonsList()
                }

        setupButtons()

        presenter.loadPersonsList()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter stays linked until after super.onDestroy has run.
        presenter.unSubscribe()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val handled: Boolean
        when (item.itemId) {
            android.R.id.home -> {
                handled = true
                // Routes the up arrow through onBackPressed so that it also sets RESULT_OK.
                onBackPressed()
            }
            else -> handled = super.onOptionsItemSelected(item)
        }
        return handled
    }

    override fun onBackPressed() {
        // The result is set before super.onBackPressed() finishes the activity, or it would not
        // reach the caller.
        setResult(Activity.RESULT_OK, Intent())
        super.onBackPressed()
        finish()
    }

    /**
     * Becomes true once finish has been called, letting the presenter check whether the screen is
     * going away.
     */
    override val isClosing: Boolean get() {
        return isFinishing
    }

    override fun onLoadingStatusChange(inProgress: Boolean) {
        // While the swipe layout reports refreshing, any call only turns refreshing off, whatever
        // the value of inProgress, and leaves the progress bar alone. Otherwise the progress bar's
        // visibility follows inProgress.
        if (findViewById<View>(R.id.persons_list_swipe_refresh) != null && (findViewById<View>(R.id.persons_list_swipe_refresh) as SwipeRefreshLayout).isRefreshing) {
            if (findViewById<View>(R.id.persons_list_swipe_refresh) != null) {
                (findViewById<View>(R.id.persons_list_swipe_refresh) as SwipeRefreshLayout).isRefreshing = false
            }
        } else {
            if (findViewById<View>(R.id.progress_bar) != null) {
                (findViewById<View>(R.id.progress_bar) as FrameLayout).visibility = if (inProgress) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onNetworkError(error: ServiceError, errorMessage: String?) {
        // A message supplied with the error is shown as is; otherwise the text comes from
        // ServiceError.getErrorMessage for that error.
        if (errorMessage != null) DialogUtils.showAlertDialog(this,
                getString(R.string.error), errorMessage) else DialogUtils.showAlertDialog(this, R.string.error, ServiceError.getErrorMessage(error))
    }

    override fun onPersonsListLoaded(personsList: Map<String, SharePerson>) {
        // The map is passed to the adapter even when it is empty, and only the no-results view
        // depends on emptiness.
        if (!personsList.isEmpty()) {
            findViewById<View?>(R.id.no_results_view)?.visibility = View.GONE
        } else {
            findViewById<View?>(R.id.no_results_view)?.visibility = View.VISIBLE
        }
        usersListAdapter.updateData(personsList)
    }

    override fun onSharingCodeLoaded(sharingCode: String) {
        // An empty code shows neither a dialog nor any message.
        if (!TextUtils.isEmpty(sharingCode))
            showShareCodeDialog(sharingCode)
    }

    override fun onLinkedSuccessfully() {
        Toast.makeText(this, R.string.shared_vehicle_added, Toast.LENGTH_LONG).show()
        // Reloads the list so that the newly linked vehicle appears.
        presenter.loadPersonsList()
    }

    override fun onItemRemovedSuccessfully(itemIndex: Int) {
        // itemIndex is used directly as an adapter position. The no-results view is shown once the
        // last row is removed and is never hidden here.
        usersListAdapter.removeItem(itemIndex)
        if (usersListAdapter.itemCount == 0) {
            findViewById<View?>(R.id.no_results_view)?.visibility = View.VISIBLE
        }
    }

    private fun setupButtons() {
        findViewById<View?>(R.id.add_vehicles_button)?.setOnClickListener { showEnterCodeDialog() }
        findViewById<View?>(R.id.share_vehicles_button)?.setOnClickListener {
            // The share code is requested for the app user's id in string form, and the result
            // arrives in onSharingCodeLoaded.
            presenter.requestShareCode(MyApplication.getInstance().appUserId.toString())
        }
    }

    @SuppressLint("InflateParams")
    private fun showEnterCodeDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(enterCodeDialogTitle)

        val view = layoutInflater.inflate(R.layout.dialog_enter_code_custom_view, null, false) as LinearLayout
        val codeTextView = view.findViewById<TextView>(R.id.enter_code_view)
        val cancelButton = view.findViewById<Button>(com.veldevan.heritage.R.id.cancel_button)
        val doneButton = view.findViewById<Button>(R.id.done_button)

        // Clears the error that the done button set whenever the field gains or loses focus.
        codeTextView.onFocusChangeListener = View.OnFocusChangeListener { view, _ ->
            (view as TextView).error = null
        }

        builder.setView(view)
        // The shown dialog is kept so that both button listeners can dismiss it.
        val dialog = builder.show()

        doneButton.setOnClickListener {
            val code = codeTextView.text.toString()
            // TextUtils.isEmpty checks only the length, so a code made only of spaces is sent. An
            // empty code keeps the dialog open and shows an error.
            if (TextUtils.isEmpty(code)) {
                codeTextView.error = getString(R.string.empty_field)
            } else {
                dialog.dismiss()
                presenter.sendLinkRequest(MyApplication.getInstance().appUserId.toString(), code)
            }
        }

        cancelButton.setOnClickListener { dialog.dismiss() }
    }

    @SuppressLint("InflateParams")
    private fun showShareCodeDialog(sharingCode: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(shareCodeDialogTitle)

        val view: LinearLayout = layoutInflater.inflate(R.layout.dialog_share_code_custom_view, null, false) as LinearLayout
        val shareCodeView = view.findViewById<TextView>(R.id.share_code)
        val copyCodeButton = view.findViewById<Button>(R.id.copy_code_button)
        val sendViaMailButton = view.findViewById<Button>(R.id.send_via_mail)
        val sendViaSmsButton = view.findViewById<Button>(R.id.send_via_sms)

        shareCodeView.text = sharingCode

        copyCodeButton.setOnClickListener {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies the text currently in the code view, under a label taken from a string
            // resource.
            val clip = ClipData.newPlainText(getString(R.string.clipboard_sharing_code), shareCodeView.text)

            clipboard.setPrimaryClip(clip)

            Toast.makeText(this, R.string.share_code_copied_to_clipboard, Toast.LENGTH_LONG).show()
        }

        sendViaMailButton.setOnClickListener {
            val emailIntent = Intent(Intent.ACTION_SENDTO)
            // Subject and body travel as mailto query parameters, and ACTION_SENDTO offers only
            // apps that handle mailto. The body is the prefix followed by the code, so a prefix
            // "Code: " and code "AB12" give "Code: AB12".
            emailIntent.data = Uri.parse("mailto:").buildUpon()
                    .appendQueryParameter("subject", shareCodeEmailSubject)
                    .appendQueryParameter("body", shareCodeTextPrefix!! + shareCodeView.text)
                    .build()
            startActivity(Intent.createChooser(emailIntent, appChooserText))
        }

        sendViaSmsButton.setOnClickListener {
            // The sms URI carries no number, so the user picks the recipient; the text travels in
            // the sms_body extra.
            val smsIntent = Intent(Intent.ACTION_VIEW)
            smsIntent.data = Uri.parse("sms:")
            smsIntent.putExtra("sms_body", shareCodeTextPrefix!! + shareCodeView.text)
            startActivity(Intent.createChooser(smsIntent, appChooserText))
        }

        builder.setView(view)
        // The dialog is not kept, and none of its buttons dismiss it, so it stays open until the
        // user closes it.
        builder.show()
    }

    override fun onMyVehicleRemoveClicked(subscription: Int, userName: String, itemIndex: Int) {
        // Uses the framework AlertDialog rather than the androidx one used above. OK forwards
        // subscription, userName and itemIndex unchanged to revokeSharingWithUser.
        android.app.AlertDialog.Builder(this)
                .setTitle(R.string.revoke_share)
                .setMessage(getString(R.string.revoke_successful))
                .setPositiveButton(R.string.button_ok) { _, _ -> presenter.revokeSharingWithUser(subscription, userName, itemIndex) }
                .setNegativeButton(R.string.button_cancel) { dialog, _ -> dialog.dismiss() }
                .show()
    }

    /**
     * The same confirmation for a vehicle shared with the user; OK calls removeSubscription, which
     * takes no user name.
     */
    override fun onPersonVehicleRemoveClicked(subscription: Int, itemIndex: Int) {
        android.app.AlertDialog.Builder(this).setTitle(R.string.revoke_share)
                .setMessage(getString(R.string.revoke_successful))
                .setPositiveButton(R.string.button_ok) { _, _ -> presenter.removeSubscription(subscription, itemIndex) }
                .setNegativeButton(R.string.button_cancel) { dialog, _ -> dialog.dismiss() }.show()
    }
}
