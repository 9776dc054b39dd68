/*
 * Collects entry points for a trip recording feature in a single object, and most of them return
 * fixed values: false, null, 0, MainActivity, a framework Fragment class, or the
 * R.string.button_ok id. Several methods that take a context check ConfigurationHelper's
 * isSmartDriveEnabled, and when it is on they only write an error log. Callers therefore get the
 * same results whether the feature is enabled or not, apart from log output. Only getDeviceId
 * reads device state, and only onAppTerminate acts on another component, by destroying the
 * LizyManager instance.
 */
package com.veldevan.aftermarket.utils

import android.app.Fragment
import android.app.Notification
import android.content.BroadcastReceiver
import android.content.Context
import android.preference.DialogPreference
import android.provider.Settings
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.MainActivity
import com.veldevan.aftermarket.app.MyApplication
import com.veldevan.lizy.LizyManager
import java.util.Date

object SmartDriveHelper {
    private val TAG = "SmartDriveHelper"

    fun forceScanningBeacons() {
    }

    fun releaseScanningBeacons() {
    }

    /**
     * Both branches end in false; the enabled flag decides only whether an error is logged.
     */
    fun isActiveTripInProgress(context: Context): Boolean {
        if (ConfigurationHelper.getInstance(context).isSmartDriveEnabled) {
            Log.e(TAG, "SmartDrive configuration issue")
        } else {
            return false
        }
        return false
    }

    fun enableTripAutoStart(context: Context) {
        if (ConfigurationHelper.getInstance(context).isSmartDriveEnabled) {
            Log.e(TAG, "SmartDrive configuration issue")
        }
    }


    fun disableTripAutoStart(context: Context) {
        if (ConfigurationHelper.getInstance(context).isSmartDriveEnabled) {
            Log.e(TAG, "SmartDrive configuration issue")
        }
    }

    fun setLastSelectedUnitSerialNumber(unitSerialNumber: String, context: Context) {
        if (ConfigurationHelper.getInstance(context).isSmartDriveEnabled) {
            Log.e(TAG, "SmartDrive configuration issue")
        }
    }

    /**
     * Empty body, so callers see no battery optimization prompt from here.
     */
    fun checkForBatteryOptimizations(activity: FragmentActivity) {}

    fun configureSmartDrive(context: Context) {
        if (ConfigurationHelper.getInstance(context).isSmartDriveEnabled) {
            Log.e(TAG, "SmartDrive configuration issue")
        }
    }

    fun startSmartDrive(context: Context) {
        if (ConfigurationHelper.getInstance(context).isSmartDriveEnabled) {
            Log.e(TAG, "SmartDrive configuration issue")
        }
    }

    /**
     * Returns null and, next to it, an id of 0, so any caller passing these to startForeground has
     * to check for null first.
     */
    fun getNotificationForForegroundService(): Notification? {
        return null
    }

    fun getNotificationRefIdForForegroundService(): Int {
        return 0
    }

    fun logout(context: Context) {
    }

    fun runRecordTripService(context: Context) {
        if (ConfigurationHelper.getInstance(context).isSmartDriveEnabled) {
            Log.e(TAG, "SmartDrive configuration issue")
        }
    }

    fun showQuestionPopup(context: Context, tripStarted: Boolean) {
    }

    /**
     * Always false, so callers never treat a trial as expired.
     */
    fun trialPeriodHasEnded(context: Context): Boolean {
        return false
    }

    /**
     * Joins the fixed app prefix, an underscore and the Settings.Secure ANDROID_ID; an ANDROID_ID
     * of abc123 gives <prefix>_abc123. On Android 8 and later ANDROID_ID differs per signing key
     * and user, so the result is stable only for this app on this device.
     */
    fun getDeviceId(context: Context): String {
        val android_id =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        return getAppPrefix(context) + "_" + android_id
    }

    fun getAppPrefix(context: Context): String {
        return "Heritage_Android"
    }

    fun sendDidEnterEvent(
        context: Context, insuredVehicleId: String, startLat: Double, startLng: Double,
        endLat: Double, endLng: Double
    ) {
    }

    fun sendDidExitEvent(
        context: Context, insuredVehicleId: String, startLat: Double, startLng: Double,
        endLat: Double, endLng: Double
    ) {
    }

    /**
     * Checks the flag through the application instance's context because there is no context
     * parameter, and returns the framework android.app.Fragment class, not the androidx one.
     */
    fun getUnsentTripFragment(): Class<*> {
        if (ConfigurationHelper.getInstance(
                MyApplication.getInstance().applicationContext
            ).isSmartDriveEnabled
        ) {
            Log.e(TAG, "SmartDrive configuration issue")
        }
        return Fragment::class.java
    }

    /**
     * This and the other Class getters below return MainActivity, so launching any of them opens
     * the main screen.
     */
    fun getCurrentTripActivityClass(): Class<*> {
        return MainActivity::class.java
    }

    fun setSmartDriveTrialEndDate(context: Context, trialEndDate: Date) {
    }

    /**
     * This and the other title getters all return the same button_ok string resource id.
     */
    fun getAutostartPrefTitle(): Int {
        return R.string.button_ok
    }

    fun getTripAutosendPrefTitle(): Int {
        return R.string.button_ok
    }

    fun getTripStopPrefTitle(): Int {
        return R.string.button_ok
    }

    /**
     * Returns null, so a settings screen must skip adding this preference.
     */
    fun getTripStopPreference(context: Context, layout: Int, max: Float): DialogPreference? {
        return null
    }

    fun getDataFeedPrefTitle(): Int {
        return R.string.button_ok
    }

    fun getConfigurableActivity(): Class<*> {
        return MainActivity::class.java
    }

    fun getVoiceRecognitionActivityClass(): Class<*> {
        return MainActivity::class.java
    }

    fun lizyGenerateTripStartApprovalMessage(context: Context) {
    }

    /**
     * Returns null, so callers have no receiver to register.
     */
    fun getGetOnNotificationClickReceiver(): BroadcastReceiver? {
        return null
    }

    fun getMockLocationActivityClass(): Class<*> {
        return MainActivity::class.java
    }

    /**
     * Calls destroy on the LizyManager instance obtained for this context when the app terminates.
     */
    fun onAppTerminate(context: Context) {
        LizyManager.getInstance(context).destroy()
    }
}
