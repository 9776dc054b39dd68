/*
 * Shows three health indicators for the selected vehicle: whether the tracking device is plugged
 * in, when it last reported, and its battery voltage. loadData runs on every resume, and also on
 * each local vehicle-picker broadcast while the fragment is started. It issues two independent
 * portal requests; one callback fills the plug row and the other fills the report and battery
 * rows. The second callback also stores the text that the report info button shows later. Both
 * callbacks return early once the view is gone.
 */
package com.veldevan.aftermarket.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.fcm.ScopeFirebaseMessagingService.NotificationType.PLUGGED_IN
import com.veldevan.aftermarket.fcm.ScopeFirebaseMessagingService.NotificationType.PLUGGED_OUT
import com.veldevan.aftermarket.utils.AlertView
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.ServiceResponse
import com.veldevan.portalapiclient.models.NotificationDetails
import com.veldevan.portalapiclient.models.ODataResponse
import com.veldevan.portalapiclient.models.UnitLocation
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.Interval
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class VehicleHealthFragment : Fragment() {
    private val dateTimeFormatter: DateTimeFormatter
    private val timeFormatter: DateTimeFormatter
    /**
     * Null until a position response succeeds, so the report info popup has no description before
     * then; each successful response overwrites it.
     */
    private var reportDescription: String? = null
    /**
     * Reloads both indicators for the newly picked vehicle; it is only registered between onStart
     * and onStop.
     */
    private val vehicleChangedReceiver = object: BroadcastReceiver() { override fun onReceive(context: Context?, intent: Intent?) { loadData() }}

    init {
        // Both formatters print in the device's default zone: one as day, short month and
        // four-digit year, the other as 24-hour hours and minutes.
        dateTimeFormatter = DateTimeFormat.forPattern("dd MMM yyyy").withZone(DateTimeZone.getDefault())
        timeFormatter = DateTimeFormat.forPattern("HH:mm").withZone(DateTimeZone.getDefault())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_vehicle_health, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageButton>(R.id.pluggedInfoButton).setOnClickListener { AlertView.show(activity!!, getString(R.string.action_info), getString(R.string.vh_unplug_info_desc), getString(R.string.button_ok), R.drawable.ic_info_popup) }
        requireView().findViewById<ImageButton>(R.id.reportInfoButton).setOnClickListener { AlertView.show(activity!!, getString(R.string.action_info), reportDescription, getString(R.string.button_ok), R.drawable.ic_info_popup) }
        requireView().findViewById<ImageButton>(R.id.batteryInfoButton).setOnClickListener { AlertView.show(activity!!, getString(R.string.action_info), getString(R.string.vh_battery_info_desc), getString(R.string.button_ok), R.drawable.ic_info_popup) }
    }

    override fun onStart() {
        super.onStart()
        // The action string must match the one the vehicle picker broadcasts through
        // LocalBroadcastManager, or this receiver never fires.
        context?.let { LocalBroadcastManager.getInstance(it).registerReceiver(vehicleChangedReceiver, IntentFilter("com.Scope.Driver.ACTION_VEHICLE_PICKER")) }
    }

    override fun onStop() {
        super.onStop()
        context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(vehicleChangedReceiver) }
    }

    override fun onResume() {
        super.onResume()
        loadData()
    }

    private fun loadData() {
        // Only the notification callback hides this spinner; the position callback never touches
        // it.
        requireView().findViewById<FrameLayout>(R.id.progress).visibility = View.VISIBLE
        // Requests are filtered by the types' codes, while the returned items are matched below by
        // their labels.
        val notificationTypes = listOf(PLUGGED_OUT.code, PLUGGED_IN.code)
        PortalApiClient.getInstance()?.getPushNotifications(notificationTypes) {
            response: ServiceResponse<*> ->
                if (view == null) return@getPushNotifications
                requireView().findViewById<FrameLayout>(R.id.progress).visibility = View.GONE
                if (response.isSuccessful()) {
                    val result = response.result as ODataResponse<NotificationDetails>?
                    val dataList = result?.dataList ?: return@getPushNotifications
                    // The most recent plug-in/plug-out notification decides the device status
                    var lastNotification: NotificationDetails? = null
                    // Items whose label matches neither plug type are skipped.
                    for(n in dataList)
                        if((n.notificationType == PLUGGED_OUT.label) || (n.notificationType == PLUGGED_IN.label)) {
                            // Keeps the item with the latest timestamp; because isBefore is
                            // strict, the earlier list entry wins when two times are equal.
                            if((lastNotification == null) || lastNotification.dateTimeField.isBefore(n.dateTimeField))
                                lastNotification = n
                        }
                    if(lastNotification != null) {
                        // An unplugged device shows the time it was unplugged and reveals the info
                        // button that explains unplugging.
                        if(lastNotification.notificationType == PLUGGED_OUT.label) {
                            requireView().findViewById<ImageView>(R.id.pluggedIcon).setImageResource(R.drawable.ic_unplugged)
                            requireView().findViewById<TextView>(R.id.pluggedText).text = getString(R.string.vh_device_offline, getDateTimeString(lastNotification.dateTimeField))
                            requireView().findViewById<ImageButton>(R.id.pluggedInfoButton).visibility = View.VISIBLE
                        }
                        else if(lastNotification.notificationType == PLUGGED_IN.label) {
                            requireView().findViewById<ImageView>(R.id.pluggedIcon).setImageResource(R.drawable.ic_plugged)
                            requireView().findViewById<TextView>(R.id.pluggedText).text = getString(R.string.vh_device_online, getDateTimeString(lastNotification.dateTimeField))
                            requireView().findViewById<ImageButton>(R.id.pluggedInfoButton).visibility = View.GONE
                        }
                        else {
                            requireView().findViewById<ImageView>(R.id.pluggedIcon).setImageResource(R.drawable.ic_plugged)
                            requireView().findViewById<TextView>(R.id.pluggedText).text = getString(R.string.vh_device_online, "NIL")
                            requireView().findViewById<ImageButton>(R.id.pluggedInfoButton).visibility = View.GONE
                        }
                    } else {
                        // With no matching notification the device is presented as online, with
                        // NIL in place of a time.
                        requireView().findViewById<ImageView>(R.id.pluggedIcon).setImageResource(R.drawable.ic_plugged)
                        requireView().findViewById<TextView>(R.id.pluggedText).text = getString(R.string.vh_device_online, "NIL")
                        requireView().findViewById<ImageButton>(R.id.pluggedInfoButton).visibility = View.GONE
                    }
                }
        }

        PortalApiClient.getInstance()?.getSelectedVehicleLastKnownPosition {
            response: ServiceResponse<*> ->
                if (view == null) return@getSelectedVehicleLastKnownPosition
                if(response.isSuccessful()) {
                    // A null location ends the callback and leaves the battery and report rows
                    // unchanged.
                    val result = response.result as UnitLocation? ?: return@getSelectedVehicleLastKnownPosition
                    val batteryVoltage = result.batteryVoltage
                    if (batteryVoltage != null) {
                        val voltage = batteryVoltage.toFloat()
                        // The icon is the full-battery image whatever the voltage; the text
                        // truncates the value, e.g. 12.7 shows as 12.
                        requireView().findViewById<ImageView>(R.id.batteryIcon).setImageResource(R.drawable.ic_battery_100)
                        requireView().findViewById<TextView>(R.id.batteryText).text = getString(R.string.vh_battery_msg, voltage.toInt())
                    }
                    if (result.lastReportDateTime != null) {
                        val dateTime = result.lastReportDateTime
                        if (dateTime != null) {
                            // Reported within the last 24 hours
                            if (Interval(DateTime.now().minusDays(1), Days.ONE).contains(dateTime)) {
                                // Reached when the time lies from one day before now up to, but
                                // not including, now; a timestamp at or after now takes the else
                                // branch.
                                requireView().findViewById<ImageView>(R.id.reportIcon).setImageResource(R.drawable.ic_report_good)
                                requireView().findViewById<TextView>(R.id.reportText).text = getString(R.string.vh_report_msg, dateTimeFormatter.print(dateTime))
                                reportDescription = getString(R.string.wh_device_is_connected_info_desc)
                            } else {
                                requireView().findViewById<ImageView>(R.id.reportIcon).setImageResource(R.drawable.ic_report_unknown)
                                requireView().findViewById<TextView>(R.id.reportText).text = getString(R.string.vh_no_recent_data_reported)
                                reportDescription = getString(R.string.wh_no_data_reported_for_some_time_info_desc)
                            }
                        }
                    } else {
                        // A missing report time gets the bad icon, while an old one gets the
                        // unknown icon above.
                        requireView().findViewById<ImageView>(R.id.reportIcon).setImageResource(R.drawable.ic_report_bad)
                        requireView().findViewById<TextView>(R.id.reportText).text = getString(R.string.vh_no_data_reported)
                        reportDescription = getString(R.string.wh_device_is_not_reporting_info_desc)
                    }
                    // The report info button appears only after a successful position response
                    // that carries a location.
                    requireView().findViewById<ImageButton>(R.id.reportInfoButton).visibility = View.VISIBLE
                }
        }
    }

    private fun getDateTimeString(dateTime: DateTime): String {
        // Times in the current calendar day of the default zone print as hour and minute; anything
        // else, e.g. yesterday evening, prints as day, month and year.
        return if(Interval(DateTime.now().withTimeAtStartOfDay(), Days.ONE).contains(dateTime))
            getString(R.string.vh_today, timeFormatter.print(dateTime))
        else getString(R.string.vh_date, dateTimeFormatter.print(dateTime))
    }
}
