/*
 * Shows the voice control settings screen, a list built by VoiceControlListAdapter from the voice
 * message groups that the current configuration enables. This activity is the adapter's click
 * listener and opens either the calibration screen or a group's message screen. Leaving by back or
 * by the up arrow plays the slide-out transition.
 */
package com.veldevan.aftermarket.app.voice_control

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.CustomTransitionActionBarActivity
import com.veldevan.aftermarket.app.MyApplication
import com.veldevan.aftermarket.app.VoiceRecognitionActivity
import com.veldevan.aftermarket.utils.ConfigurationHelper
import com.veldevan.lizy.VoiceMessageGroup

class VoiceControlActivity : CustomTransitionActionBarActivity(), VoiceControlListClickListener {
    private var recyclerView: RecyclerView? = null
    private var listAdapter: VoiceControlListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voice_control)
        recyclerView = findViewById(com.veldevan.heritage.R.id.recyclerView)
        recyclerView?.run {
            layoutManager = LinearLayoutManager(this@VoiceControlActivity)
        }
        // The adapter receives this activity as its click listener, and setData runs before the
        // adapter is attached to the list.
        listAdapter = VoiceControlListAdapter(this)
        listAdapter?.setData(getData())
        recyclerView?.adapter = listAdapter
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        slideOutTransition()
    }

    /**
     * Only the up arrow is handled; any other item returns false without calling the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            slideOutTransition()
            return true
        }

        return false
    }

    /**
     * The order of adding here is the order of the group rows, which start at adapter position 3.
     * APP_START and GREETINGS are always listed; the other groups depend on configuration flags,
     * two of them looked up by the enum constant's name.
     */
    private fun getData(): List<VoiceMessageGroup> = mutableListOf<VoiceMessageGroup>().apply {
        val configurationHelper = ConfigurationHelper.getInstance(MyApplication.getInstance())
        if (configurationHelper.isSmartDriveEnabled) {
            add(VoiceMessageGroup.TRIP_DETECTION)
        }
        add(VoiceMessageGroup.APP_START)
        add(VoiceMessageGroup.GREETINGS)
        if (configurationHelper.isVoiceControlMessageGroupEnabled(VoiceMessageGroup.FEEDBACK.name)) {
            add(VoiceMessageGroup.FEEDBACK)
        }
        if (configurationHelper.isIBeaconActivitiesEnabled) {
            add(VoiceMessageGroup.I_BEACONS)
        }
        if (configurationHelper.isScreenAvailable("ScreenLocation2")) {
            add(VoiceMessageGroup.FIND_MY_CAR)
        }
        if (configurationHelper.isVoiceControlMessageGroupEnabled(VoiceMessageGroup.DAILY_QUOTES_GROUP.name)) {
            add(VoiceMessageGroup.DAILY_QUOTES_GROUP)
        }
    }

    override fun onCalibrationCellClicked() {
        val intent = Intent(this, VoiceRecognitionActivity::class.java)
        startActivityWithAnimation(intent)
    }

    /**
     * Groups without messages are ignored, so tapping their row does nothing.
     */
    override fun onVoiceMessageGroupClicked(messageGroup: VoiceMessageGroup) {
        if (messageGroup.getMessages().isEmpty()) {
            return
        }

        val intent = VoiceMessagesBlockActivity.getActivityIntent(this, messageGroup)
        startActivityWithAnimation(intent)
    }
}
