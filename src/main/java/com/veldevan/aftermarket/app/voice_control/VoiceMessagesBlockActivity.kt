/*
 * Lists the voice messages of one group and lets the user preview, record, delete or retype each
 * one. A caller builds the launch intent with getActivityIntent, which stores the group title and
 * the enum names; onCreate reads them back, asks for microphone permission and fills a
 * RecyclerView whose adapter calls back into the VoiceMessageClickListener methods. Those methods
 * hand the work to a single VoiceMessagesManager and then refresh the affected row through the
 * adapter. Recording runs inside a modal dialog whose dismissal cancels the progress animation and
 * refreshes the row, and onStop calls the manager's stop and dismisses that dialog.
 */
package com.veldevan.aftermarket.app.voice_control

import android.Manifest
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.AbsBaseActivity
import com.veldevan.aftermarket.app.MyApplication
import com.veldevan.lizy.VoiceManagerPlaybackListener
import com.veldevan.lizy.VoiceManagerRecordingListener
import com.veldevan.lizy.VoiceMessage
import com.veldevan.lizy.VoiceMessageGroup
import com.veldevan.lizy.VoiceMessagesManager
import java.text.SimpleDateFormat
import java.util.Date

/**
 * An activity with a list of voice messages.
 */
class VoiceMessagesBlockActivity : AbsBaseActivity(), VoiceMessageClickListener {

    companion object {

        /**
         * Request code matched in onRequestPermissionsResult; a result carrying any other code is
         * treated as a refusal there.
         */
        private const val REQUEST_RECORD_AUDIO_PERMISSION = 200
        private const val EXTRA_ACTION_BAR_LABEL = "EXTRA_ACTION_BAR_LABEL"
        private const val EXTRA_MESSAGES_CONFIG_LIST = "EXTRA_MESSAGES_CONFIG_LIST"

        fun getActivityIntent(ctx: Context, voiceMessageGroup: VoiceMessageGroup): Intent =
            Intent(ctx, VoiceMessagesBlockActivity::class.java)
                .apply {
                    // The title is resolved to text here with the caller's context, so the
                    // activity receives a ready string rather than a resource id.
                    putExtra(EXTRA_ACTION_BAR_LABEL, ctx.getString(voiceMessageGroup.titleResId))
                    // Enum names travel as strings; onCreate turns them back with valueOf, which
                    // throws for a name that is not a VoiceMessage constant.
                    putStringArrayListExtra(
                        EXTRA_MESSAGES_CONFIG_LIST,
                        ArrayList(voiceMessageGroup.messages.map { it.name }))
                }

        /**
         * Return an array of strings of patterns that should be referenced in the format string of the
         * message to be played.
         */
        private fun getMessageParameters(message: VoiceMessage): Array<String> = when (message) {
            // Fixed sample values fill the message's format string so it can be previewed; any
            // message not listed gets an empty array.
            VoiceMessage.TRIP_NUMBER -> arrayOf("21st")
            VoiceMessage.SUMMARY_ONE_TRIP -> arrayOf("21")
            VoiceMessage.SUMMARY -> arrayOf("22")
            VoiceMessage.SUMMARY_ONE_UNSENT -> arrayOf("21")
            VoiceMessage.SUMMARY_UNSENT_TRIPS -> arrayOf("22")
            // Each direction message gets 300 meters, which the formatter below turns into "300
            // m".
            VoiceMessage.GO_FORWARD ->
                arrayOf(getFormattedDistanceTextForVoice(300f))
            VoiceMessage.TURN_AROUND ->
                arrayOf(getFormattedDistanceTextForVoice(300f))
            VoiceMessage.TURN_RIGHT ->
                arrayOf(getFormattedDistanceTextForVoice(300f))
            VoiceMessage.TURN_LEFT ->
                arrayOf(getFormattedDistanceTextForVoice(300f))
            VoiceMessage.TURN_SLIGHTLY_RIGHT ->
                arrayOf(getFormattedDistanceTextForVoice(300f))
            VoiceMessage.TURN_SLIGHTLY_LEFT ->
                arrayOf(getFormattedDistanceTextForVoice(300f))
            VoiceMessage.FEEDBACK -> arrayOf("")
            // The fourth value is the current time, formatted when playback starts.
            VoiceMessage.ASSET_MISSING -> {
                val reportDateTime = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date())
                arrayOf("Laptop", "Work", "Westminster, London, UK", reportDateTime)
            }
            // The short form takes only the first two of the values used above.
            VoiceMessage.ASSET_MISSING_SHORT -> arrayOf("Laptop", "Work")
            else -> arrayOf()
        }

        /**
         * Below 1000 meters the value is rounded to whole meters (999.6 gives "1000 m"); from 1000
         * up it shows kilometers with one truncated decimal (1250 gives "1.2 km").
         */
        private fun getFormattedDistanceTextForVoice(distanceMeters: Float): String {
            val km = (distanceMeters / 1000).toInt()
            return if (km > 0) {
                // Tenths are truncated, not rounded: 1999 gives 999 / 100 = 9, so "1.9 km".
                val hundredsOfMeters = (distanceMeters % 1000).toInt() / 100
                "$km.$hundredsOfMeters km"
            } else "${Math.round(distanceMeters)} m"
        }
    }

    private var messagesRecyclerView: RecyclerView? = null
    private var adapter: VoiceMessagesAdapter? = null
    private lateinit var voiceManager: VoiceMessagesManager
    /**
     * Kept so onStop and the recording callbacks can dismiss the open recording dialog.
     */
    private var recordingDialog: AlertDialog? = null
    /**
     * Cancelled by the recording dialog's dismiss listener.
     */
    private var recordingAnimation: ValueAnimator? = null

    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        setContentView(R.layout.activity_voice_messages)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Created first because onStop and onDestroy use this lateinit field unconditionally.
        voiceManager = VoiceMessagesManager(this)
        val perms = arrayOf<String>(Manifest.permission.RECORD_AUDIO)
        // Asked on every creation; the answer arrives later in onRequestPermissionsResult, so the
        // list below is built without waiting for it.
        ActivityCompat.requestPermissions(this, perms, REQUEST_RECORD_AUDIO_PERMISSION)
        intent?.run {
            getStringExtra(EXTRA_ACTION_BAR_LABEL)?.let { supportActionBar?.title = it }
            val messagesConfigList = this.getStringArrayListExtra(EXTRA_MESSAGES_CONFIG_LIST)
                    ?.map { VoiceMessage.valueOf(it) }
            // This return leaves onCreate itself, because run is inline; with no extra or an empty
            // list no adapter is set, and every adapter?. call in this class then does nothing.
            if (messagesConfigList.isNullOrEmpty())
                return
            // The cast below assumes the default item animator is a SimpleItemAnimator; turning
            // off change animations makes rows updated through notifyItemChanged redraw without a
            // cross-fade.
            messagesRecyclerView = findViewById(R.id.voice_messages_recycler_view)
            messagesRecyclerView?.layoutManager = LinearLayoutManager(this@VoiceMessagesBlockActivity)
            (messagesRecyclerView?.itemAnimator as SimpleItemAnimator)
                    .supportsChangeAnimations = false
            adapter = VoiceMessagesAdapter(messagesConfigList, this@VoiceMessagesBlockActivity)
            messagesRecyclerView?.adapter = adapter
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val permissionToRecordAccepted = if (requestCode == REQUEST_RECORD_AUDIO_PERMISSION) {
            // grantResults can be empty when the request is interrupted, which counts as a
            // refusal.
            grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        } else false
        if (!permissionToRecordAccepted) {
            // Without the microphone permission the screen closes.
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The action bar's up arrow behaves like the back button.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onStop() {
        super.onStop()
        voiceManager.stop()
        recordingDialog?.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        voiceManager.destroy()
    }

    override fun onPlayButtonClicked(message: VoiceMessage) {
        // The listener captures the message, so progress and completion go to that message's row.
        val listener = object: VoiceManagerPlaybackListener {
            override fun playbackUpdate(currentPosition: Int, duration: Int) {
                adapter?.updatePlaybackProgress(message, currentPosition, duration)
            }

            override fun playbackCompleted() {
                adapter?.updatePlaybackCompleted(message)
            }
        }
        // The spread operator passes the sample parameters as the manager's vararg.
        voiceManager.startPlayback(
            message,
            listener,
            messageParams = *getMessageParameters(message))
    }

    override fun onStopButtonClicked(message: VoiceMessage) {
        voiceManager.stopPlaying()
        // The row is marked completed here directly, after playback is stopped.
        adapter?.updatePlaybackCompleted(message)
    }

    override fun onRecButtonClicked(message: VoiceMessage, index: Int) {
        showRecordingDialog(message, index)
    }

    override fun onDeleteButtonClicked(message: VoiceMessage, index: Int) {
        // Not cancelable, so only the two buttons close it; only "yes" deletes and redraws the
        // row.
        AlertDialog.Builder(this)
            .setCancelable(false)
            .setTitle(getString(R.string.delete_confirmation))
            .setPositiveButton(getString(R.string.dialog_yes)) { _, _ ->
                voiceManager.deleteRecordedMessage(message)
                adapter?.notifyItemChanged(index)
            }
            .setNegativeButton(getString(R.string.dialog_cancel), null)
            .show()
    }

    override fun onMessageTextClicked(message: VoiceMessage, index: Int) {
        showMessageTextDialog(message, index)
    }

    /**
     * Shows the modal recording dialog, starts a progress animation timed to the recording limit,
     * then starts recording; both the stop button and automatic completion dismiss the dialog, and
     * the dismiss listener does the cleanup.
     */
    private fun showRecordingDialog(message: VoiceMessage, index: Int) {
        val dialogBuilder = AlertDialog.Builder(this)
            .setCancelable(false)
            .setOnDismissListener { _ ->
                recordingAnimation?.cancel()
                adapter?.notifyItemChanged(index)
            }
        val layout = layoutInflater
            .inflate(R.layout.dialog_rec_voice_message, null, false)
                as LinearLayout
        dialogBuilder.setView(layout)
        val dialog = dialogBuilder.show()
        // A transparent window background leaves only the inflated layout visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        recordingDialog = dialog
        val timerView = layout.findViewById<ProgressBar>(R.id.recording_seek_bar)
        timerView?.run {
            // Runs from 0 to the bar's max over the recording limit; a null interpolator makes the
            // fill linear.
            recordingAnimation = ValueAnimator.ofInt(0, max)
            recordingAnimation?.duration = VoiceMessagesManager.RECORDING_LIMIT_MILLIS
            recordingAnimation?.addUpdateListener { animation -> progress = animation.animatedValue as Int }
            recordingAnimation?.interpolator = null
            recordingAnimation?.start()
        }
        voiceManager.startRecording(
            message,
            object: VoiceManagerRecordingListener {
                // Dismissing fires the dismiss listener, which cancels the animation and refreshes
                // the row, before the toast reports that the limit was reached.
                override fun recordingCompleted() {
                    recordingDialog?.dismiss()
                    Toast.makeText(
                        this@VoiceMessagesBlockActivity,
                        getString(R.string.voice_message_max_duration_reached),
                        Toast.LENGTH_SHORT)
                    .show()
                }
            })
        layout.findViewById<View?>(R.id.stop_button)?.setOnClickListener {
            // Recording is stopped before the dialog closes, so the dismiss listener refreshes the
            // row after the manager has stopped.
            voiceManager.stopRecording()
            recordingDialog?.dismiss()
        }
    }

    /**
     * Edits the text for one message: the hint shows the default wording and the field starts with
     * the preference stored under the enum name.
     */
    private fun showMessageTextDialog(message: VoiceMessage, index: Int) {
        val dialogBuilder = AlertDialog.Builder(this)
            .setCancelable(false)
            .setMessage("Write your custom message here:")
        val layout = layoutInflater
            .inflate(R.layout.dialog_enter_text_custom_view, null, false)
                as LinearLayout
        dialogBuilder.setView(layout)
        val dialog = dialogBuilder.show()
        // Keeps the soft keyboard open as soon as the dialog appears.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        val editText = layout.findViewById<EditText?>(R.id.enter_text_view)
        editText?.hint = message.getDefaultMessage(dialogBuilder.context)
        editText?.setText(
            MyApplication.getInstance()
                .getStringPreference(message.name))
        editText?.requestFocus()
        layout.findViewById<View?>(R.id.clear_text_button)?.setOnClickListener {
            editText?.setText("")
        }
        // Saves through the manager, closes the dialog and redraws the row so it shows the new
        // text.
        layout.findViewById<View?>(R.id.done_button)?.setOnClickListener {
            val text = editText?.text.toString()
            voiceManager.setTextForMessage(message, text)
            dialog.dismiss()
            adapter?.notifyItemChanged(index)
        }
        // Closes without saving anything.
        layout.findViewById<View?>(com.veldevan.heritage.R.id.cancel_button)?.setOnClickListener {
            dialog.dismiss()
        }
    }

}
