/*
 * Long-running service that keeps PoiManager in step with the place rules stored in the database.
 * It observes all rule sets for its whole lifetime. Each change restarts a 500 ms timer, after
 * which PoiManager's rules are cleared, those of the current insured vehicle are re-added and
 * invalidate is called. On Android O and later it runs in the foreground, using SmartDriveHelper's
 * shared notification when one exists and its own otherwise.
 */
package com.veldevan.aftermarket.app.poi.geofencing

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.MyApplication
import com.veldevan.aftermarket.app.poi.db.PNDatabase
import com.veldevan.aftermarket.app.poi.db.relations.PNRuleFullSet
import com.veldevan.aftermarket.utils.NotificationHelper
import com.veldevan.aftermarket.utils.SmartDriveHelper

class GeofencingService : Service(), Observer<List<PNRuleFullSet>> {

    companion object {
        private const val NOTIFICATION_REF = 2001
    }

    /**
     * Lazy, so the database is first touched when onCreate registers the observer.
     */
    private val rulesData: LiveData<List<PNRuleFullSet>> by lazy {
        PNDatabase.getInstance(this).getRuleFullSetDao().allSync
    }

    private var poiManager: PoiManager = PoiManager
    /**
     * Created with no looper argument, so it posts to the thread that built the service, and the
     * rebuild runs there.
     */
    private val handler = Handler()
    /**
     * Reads rulesData.value when it runs rather than the list given to onChanged. A null value
     * leaves PoiManager empty but still invalidated.
     */
    private val invalidatePOIRunnable = Runnable {
        poiManager.clearPlaceRules()

        val vehicleId = MyApplication.getInstance().getInsuredVehicleId()
        rulesData.value?.filter { it.rule.vehicleId == vehicleId }?.let {
            for (rule in it) {
                poiManager.addPlaceRule(rule)
            }
        }

        poiManager.invalidate()
    }

    override fun onCreate() {
        super.onCreate()

        // observeForever keeps the observer until onDestroy removes it.
        rulesData.observeForever(this)

        showNotification("Geofence service is working")
    }

    override fun onDestroy() {
        rulesData.removeObserver(this)
        // Drops a pending rebuild so it cannot touch PoiManager after the service is gone.
        handler.removeCallbacks(invalidatePOIRunnable)

        super.onDestroy()
    }

    /**
     * Start-only; binding is not supported.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Debounces: a burst of changes within 500 ms yields one rebuild.
     */
    override fun onChanged(rules: List<PNRuleFullSet>?) {
        handler.removeCallbacks(invalidatePOIRunnable)

        handler.postDelayed(invalidatePOIRunnable, 500L)
    }

    /**
     * Below Android O nothing is shown and the service is not put in the foreground; text is used
     * only by the fallback notification.
     */
    private fun showNotification(text: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            var notification: Notification? = SmartDriveHelper.getNotificationForForegroundService()
            if (notification != null) {
                startForeground(SmartDriveHelper.getNotificationRefIdForForegroundService(), notification)
            } else {
                // Falls back to an empty intent when the package has no launch activity.
                val startMainActivity = packageManager.getLaunchIntentForPackage(packageName) ?: Intent()
                startMainActivity.putExtra("com.veldevan.android.APP_ID_KEY", SmartDriveHelper.getAppPrefix(this))
                startMainActivity.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                val pendingIntent = PendingIntent.getActivity(
                    applicationContext, 0, startMainActivity,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )

                val nh = NotificationHelper(this)
                val builder = nh
                    .getNotification(this.getString(R.string.app_name), text, R.drawable.ic_launcher)
                    .setContentIntent(pendingIntent)
                    .setVisibility(Notification.VISIBILITY_SECRET)
                    .setOngoing(true)

                notification = builder.build()
                // NOTIFICATION_REF is used only for this fallback notification.
                startForeground(NOTIFICATION_REF, notification)
            }
        }
    }
}
