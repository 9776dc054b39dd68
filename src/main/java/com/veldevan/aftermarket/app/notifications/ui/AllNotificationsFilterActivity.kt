/*
 * Presents a screen where the user switches notification categories and their sub-options on or
 * off, and keeps the choice in preferences. In onCreate a NotificationsFilter is built from the
 * JSON string held in PrefUtil and the ConfigurationHelper. Listeners are attached first, then
 * initUIFilter copies the filter's values onto the switches, so those writes pass through the
 * listeners. From then on every switch change is written straight into the shared filter object.
 * Each onPause serializes that object with Gson back into PrefUtil.
 */
package com.veldevan.aftermarket.app.notifications.ui

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import com.google.gson.Gson
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.CustomTransitionActionBarActivity
import com.veldevan.aftermarket.app.notifications.model.NotificationsFilter
import com.veldevan.aftermarket.utils.ConfigurationHelper
import com.veldevan.aftermarket.utils.PrefUtil
import net.cachapa.expandablelayout.ExpandableLayout

/**
 * Holds no state besides the filter. Which sections are visible is decided from the configuration
 * each time the screen is created.
 */
class AllNotificationsFilterActivity: CustomTransitionActionBarActivity() {

    /**
     * Single mutable model shared by all listeners. It is assigned in onCreate before any listener
     * is attached, so no handler can reach it uninitialized.
     */
    private lateinit var filter: NotificationsFilter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_notifications_filter)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val filterJson = PrefUtil.notificationsFilter
        // The stored JSON and the configuration helper both feed the filter. The rest of the
        // screen reads and writes only this object.
        filter = NotificationsFilter.create(filterJson, ConfigurationHelper.getInstance(this))

        // Listeners must be attached before initUIFilter. A switch only calls its listener when
        // isChecked really changes, and the parent listeners are what expand or collapse the child
        // sections. In the reverse order those sections would keep their layout state instead of
        // matching the filter.
        initListeners()
        initUIFilter()
    }

    override fun onPause() {
        super.onPause()
        // Saving on every pause stores edits whether the screen is left by back, by the home arrow
        // or by going to the background. There is no separate save action.
        saveFilterObject()
    }

    /**
     * Returns true for every item, so all menu selections are treated as handled. Only the home
     * arrow closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == android.R.id.home) {
            finish()
            // Runs the base class transition after finish so the exit animation replaces the
            // default one.
            slideOutTransition()
        }
        return true
    }

    override fun onBackPressed() {
        // super.onBackPressed finishes the activity, and the slide-out transition is then applied
        // the same way as for the home arrow.
        super.onBackPressed()
        slideOutTransition()
    }

    private fun saveFilterObject() {
        // The whole filter object is serialized each time, overwriting the previous JSON.
        PrefUtil.notificationsFilter = Gson().toJson(filter)
    }

    private fun initUIFilter() {
        // Each category is shown only when the configuration enables it under the given key.
        val helper = ConfigurationHelper.getInstance(this)

        // Driving exceptions
        if(helper.isNotificationEnabled("DrivingExceptions")) {
            // If this changes the switch's state, the parent listener runs. It stores the same
            // value back and expands or collapses the child section to match.
            findViewById<SwitchCompat>(R.id.switch_driving_exceptions).isChecked = filter.drivindExceptions
            findViewById<SwitchCompat>(R.id.switch_driving_braking).isChecked = filter.drivindExceptionBraking
            findViewById<SwitchCompat>(R.id.switch_driving_acceleration).isChecked = filter.drivindExceptionAcceleration
            findViewById<SwitchCompat>(R.id.switch_driving_cornering).isChecked = filter.drivindExceptionCornering
        } else {
            // Unchecking here runs the listener when the switch was on, setting
            // filter.drivindExceptions to false. A category disabled in the configuration is
            // therefore saved as off on the next pause.
            findViewById<SwitchCompat>(R.id.switch_driving_exceptions).isChecked = false
            findViewById<LinearLayout>(R.id.driving_exceptions_container).visibility = View.GONE
        }

        // Trips
        if(helper.isNotificationEnabled("SmartDrive")) {
            findViewById<SwitchCompat>(R.id.switch_smart_drive).isChecked = filter.smartDrive
            findViewById<SwitchCompat>(R.id.switch_start_trip).isChecked = filter.smartDriveTripStart
            findViewById<SwitchCompat>(R.id.switch_end_trip).isChecked = filter.smartDriveTripEnd
        } else {
            // Same effect as for driving exceptions: smartDrive becomes false in the saved filter
            // whenever the category is disabled.
            findViewById<SwitchCompat>(R.id.switch_smart_drive).isChecked = false
            findViewById<LinearLayout>(R.id.smart_drive_container).visibility = View.GONE
        }

        // Beacons
        if(helper.isNotificationEnabled("MBeacons")) {
            findViewById<SwitchCompat>(R.id.switch_beacons).isChecked = filter.beacons
            findViewById<SwitchCompat>(R.id.switch_missing_beacons).isChecked = filter.missingBeacons
            findViewById<SwitchCompat>(R.id.switch_common_beacon).isChecked = filter.commonBeaconEvents
        } else {
            // Unchecking also clears filter.beacons through the listener before the section is
            // hidden.
            findViewById<SwitchCompat>(R.id.switch_beacons).isChecked = false
            findViewById<LinearLayout>(R.id.beacons_container).visibility = View.GONE
        }

        // Push Notifications
        if(helper.isNotificationEnabled("GroupMessages")) {
            findViewById<SwitchCompat>(R.id.switch_push_notifications).isChecked = filter.groupMessages
        } else {
            // Unlike the three expandable categories, single-switch categories are only hidden.
            // Their stored value is left as it was.
            findViewById<LinearLayout>(R.id.push_notification_container).visibility = View.GONE
        }

        // Gamification
        if(helper.isNotificationEnabled("Gamification")) {
            findViewById<SwitchCompat>(R.id.switch_gamification).isChecked = filter.gamification
        } else {
            findViewById<LinearLayout>(R.id.gamification_container).visibility = View.GONE
        }

        // Places
        if(helper.isNotificationEnabled("Place")) {
            findViewById<SwitchCompat>(R.id.switch_place_notifications).isChecked = filter.placeNotifications
        } else {
            findViewById<LinearLayout>(R.id.place_notification_container).visibility = View.GONE
        }

        // Parkings
        if(helper.isNotificationEnabled("ParkingMeter")) {
            findViewById<SwitchCompat>(R.id.switch_parking_notifications).isChecked = filter.parkingMeter
        } else {
            findViewById<LinearLayout>(R.id.parking_notification_container).visibility = View.GONE
        }

        // OOA
        if(helper.isNotificationEnabled("OutOfArea")) {
            findViewById<SwitchCompat>(R.id.switch_ooa_notifications).isChecked = filter.outOfArea
        } else {
            findViewById<LinearLayout>(R.id.ooa_notification_container).visibility = View.GONE
        }
    }

    /**
     * Each switch writes its state into the matching filter field. Each row container forwards
     * clicks to its switch, so all paths end in the same field writes.
     */
    private fun initListeners() {
        // Items visibility
        findViewById<SwitchCompat>(R.id.switch_driving_exceptions).setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            filter.drivindExceptions = isChecked
            // On enabling, the section opens and the child switches are set again from the filter.
            // Their own listeners then write those same values back. Disabling only collapses the
            // section and leaves the child values alone, so they return when the parent is
            // switched on again.
            if(isChecked) {
                findViewById<ExpandableLayout>(R.id.expanded_driving_exceptions).expand()
                findViewById<SwitchCompat>(R.id.switch_driving_braking).isChecked = filter.drivindExceptionBraking
                findViewById<SwitchCompat>(R.id.switch_driving_acceleration).isChecked = filter.drivindExceptionAcceleration
                findViewById<SwitchCompat>(R.id.switch_driving_cornering).isChecked = filter.drivindExceptionCornering
            } else {
                findViewById<ExpandableLayout>(R.id.expanded_driving_exceptions).collapse()
            }
        }

        // Child listeners only mirror state into the filter. They never touch the parent switch,
        // so all children may be off while the parent stays on.
        findViewById<SwitchCompat>(R.id.switch_driving_braking).setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            filter.drivindExceptionBraking = isChecked
        }

        findViewById<SwitchCompat>(R.id.switch_driving_acceleration).setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            filter.drivindExceptionAcceleration = isChecked
        }

        findViewById<SwitchCompat>(R.id.switch_driving_cornering).setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            filter.drivindExceptionCornering = isChecked
        }

        findViewById<SwitchCompat>(R.id.switch_smart_drive).setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            filter.smartDrive = isChecked
            if(isChecked) {
                // Same pattern as driving exceptions: expand and restore the trip start/end
                // switches from the filter, or collapse and keep their values.
                findViewById<ExpandableLayout>(R.id.expanded_smart_drive).expand()
                findViewById<SwitchCompat>(R.id.switch_start_trip).isChecked = filter.smartDriveTripStart
                findViewById<SwitchCompat>(R.id.switch_end_trip).isChecked = filter.smartDriveTripEnd
            } else {
                findViewById<ExpandableLayout>(R.id.expanded_smart_drive).collapse()
            }
        }

        findViewById<SwitchCompat>(R.id.switch_start_trip).setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            filter.smartDriveTripStart = isChecked
        }

        findViewById<SwitchCompat>(R.id.switch_end_trip).setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            filter.smartDriveTripEnd = isChecked
        }

        findViewById<SwitchCompat>(R.id.switch_beacons).setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            filter.beacons = isChecked
            if(isChecked) {
                // Same expand-and-restore pattern for the two beacon sub-options.
                findViewById<ExpandableLayout>(R.id.expanded_beacons).expand()
                findViewById<SwitchCompat>(R.id.switch_missing_beacons).isChecked = filter.missingBeacons
                findViewById<SwitchCompat>(R.id.switch_common_beacon).isChecked = filter.commonBeaconEvents
            } else {
                findViewById<ExpandableLayout>(R.id.expanded_beacons).collapse()
            }
        }

        findViewById<SwitchCompat>(R.id.switch_missing_beacons).setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            filter.missingBeacons = isChecked
        }

        findViewById<SwitchCompat>(R.id.switch_common_beacon).setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            filter.commonBeaconEvents = isChecked
        }

        findViewById<SwitchCompat>(R.id.switch_push_notifications).setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            filter.groupMessages = isChecked
        }

        findViewById<SwitchCompat>(R.id.switch_gamification).setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            filter.gamification = isChecked
        }

        findViewById<SwitchCompat>(R.id.switch_place_notifications).setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            filter.placeNotifications = isChecked
        }

        findViewById<SwitchCompat>(R.id.switch_ooa_notifications).setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            filter.outOfArea = isChecked
        }

        findViewById<SwitchCompat>(R.id.switch_parking_notifications).setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            filter.parkingMeter = isChecked
        }

        // Whole containers click
        findViewById<LinearLayout>(R.id.driving_exceptions_container).setOnClickListener {
            // toggle flips the switch and fires its change listener, so tapping anywhere on the
            // row has the same effect as tapping the switch. For this row that includes the expand
            // or collapse.
            findViewById<SwitchCompat>(R.id.switch_driving_exceptions).toggle()
        }
        findViewById<LinearLayout>(R.id.braking_container).setOnClickListener {
            // Sub-option rows are wired the same way, so each change reaches the filter through
            // the switch listener only.
            findViewById<SwitchCompat>(R.id.switch_driving_braking).toggle()
        }
        findViewById<LinearLayout>(R.id.acceleration_container).setOnClickListener {
            findViewById<SwitchCompat>(R.id.switch_driving_acceleration).toggle()
        }
        findViewById<LinearLayout>(R.id.cornering_container).setOnClickListener {
            findViewById<SwitchCompat>(R.id.switch_driving_cornering).toggle()
        }
        findViewById<LinearLayout>(R.id.smart_drive_container).setOnClickListener {
            // Toggling the trips parent also runs its expand/collapse listener.
            findViewById<SwitchCompat>(R.id.switch_smart_drive).toggle()
        }
        findViewById<LinearLayout>(R.id.trip_start_container).setOnClickListener {
            findViewById<SwitchCompat>(R.id.switch_start_trip).toggle()
        }
        findViewById<LinearLayout>(R.id.trip_end_container).setOnClickListener {
            findViewById<SwitchCompat>(R.id.switch_end_trip).toggle()
        }
        findViewById<LinearLayout>(R.id.beacons_container).setOnClickListener {
            // Toggling the beacons parent also runs its expand/collapse listener.
            findViewById<SwitchCompat>(R.id.switch_beacons).toggle()
        }
        findViewById<LinearLayout>(R.id.missing_beacons_container).setOnClickListener {
            findViewById<SwitchCompat>(R.id.switch_missing_beacons).toggle()
        }
        findViewById<LinearLayout>(R.id.common_beacon_container).setOnClickListener {
            findViewById<SwitchCompat>(R.id.switch_common_beacon).toggle()
        }
        findViewById<LinearLayout>(R.id.push_notification_container).setOnClickListener {
            // Single-category rows simply forward the click. A hidden container gets no clicks, so
            // a disabled category cannot change here.
            findViewById<SwitchCompat>(R.id.switch_push_notifications).toggle()
        }
        findViewById<LinearLayout>(R.id.gamification_container).setOnClickListener {
            findViewById<SwitchCompat>(R.id.switch_gamification).toggle()
        }
        findViewById<LinearLayout>(R.id.place_notification_container).setOnClickListener {
            findViewById<SwitchCompat>(R.id.switch_place_notifications).toggle()
        }
        findViewById<LinearLayout>(R.id.ooa_notification_container).setOnClickListener {
            findViewById<SwitchCompat>(R.id.switch_ooa_notifications).toggle()
        }
        findViewById<LinearLayout>(R.id.parking_notification_container).setOnClickListener {
            // Last row. The parking switch's listener writes filter.parkingMeter, which is saved
            // on the next pause.
            findViewById<SwitchCompat>(R.id.switch_parking_notifications).toggle()
        }
    }
}
