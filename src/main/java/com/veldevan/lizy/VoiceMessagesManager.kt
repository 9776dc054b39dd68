/*
 * Plays, records and deletes one audio clip per voice message, and falls back to text-to-speech
 * when no clip exists. Playback and speech report progress and completion through the single
 * current playbackListener, which each new playback replaces and stopPlaying clears. While
 * recordingInProgress is set, playback requests and deletion are ignored until stopRecording runs.
 * Recorded clips are .3gp files in the app's files directory, while daily quote messages are read
 * as mp3 assets. The TextToSpeech engine is created on the first spoken message, reused after
 * that, and released only by destroy.
 */
package com.veldevan.lizy

import android.content.Context
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Handler
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.text.TextUtils
import com.veldevan.lizy.utils.PrefUtils
import timber.log.Timber
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit

class VoiceMessagesManager(private val context: Context) {

    private var recorder: MediaRecorder? = null
    private var player: MediaPlayer? = null
    /**
     * Listener of the current playback or speech; at most one is held, and callbacks use whatever
     * value this field has when they run.
     */
    private var playbackListener: VoiceManagerPlaybackListener? = null
    /**
     * A no-argument Handler binds to the looper of the creating thread, so every posted listener
     * callback and progress tick runs on that thread.
     */
    private val handler = Handler()
    private var textToSpeechEngine: TextToSpeech? = null
    /**
     * True from engine creation until its init callback; requests in that window fail at once
     * instead of waiting.
     */
    private var textToSpeechInitInProgress = false
    /**
     * Set before the recorder exists, so playback and deletion are already blocked while the
     * recorder is being configured.
     */
    private var recordingInProgress = false

    fun stop() {
        stopPlaying()
        stopRecording()
    }

    fun destroy() {
        if (textToSpeechEngine != null) {
            textToSpeechEngine!!.shutdown()
        }
    }

    /**
     * The first group that contains the message decides; a message in none of these groups always
     * plays. A disabled group reports completion synchronously, so the caller can move on as if
     * the clip had finished.
     */
    fun startPlaybackWithPreferencesCheck(
        message: VoiceMessage,
        voicePlaybackListener: VoiceManagerPlaybackListener?,
        vararg additionalParams: String
    ) {
        // possibly disabled by user via preferences
        if (VoiceMessageGroup.GREETINGS.containsMessage(message)) {
            if (!isVoiceMessagesGroupEnabled(context, VoiceMessageGroup.GREETINGS)) {
                voicePlaybackListener?.playbackCompleted()
                return
            }
        } else if (VoiceMessageGroup.FIND_MY_CAR.containsMessage(message)) {
            if (!isVoiceMessagesGroupEnabled(context, VoiceMessageGroup.FIND_MY_CAR)) {
                voicePlaybackListener?.playbackCompleted()
                return
            }
        } else if (VoiceMessageGroup.DAILY_QUOTES_LIST.containsMessage(message)) {
            // Membership is tested on DAILY_QUOTES_LIST, but the on/off setting is read under
            // DAILY_QUOTES_GROUP.
            if (!isVoiceMessagesGroupEnabled(context, VoiceMessageGroup.DAILY_QUOTES_GROUP)) {
                voicePlaybackListener?.playbackCompleted()
                return
            }
        } else if (message == VoiceMessage.FEEDBACK) {
            if (!isVoiceMessagesGroupEnabled(context, VoiceMessageGroup.FEEDBACK)) {
                voicePlaybackListener?.playbackCompleted()
                return
            }
        } else if (VoiceMessageGroup.I_BEACONS.containsMessage(message)) {
            if (!isVoiceMessagesGroupEnabled(context, VoiceMessageGroup.I_BEACONS)) {
                voicePlaybackListener?.playbackCompleted()
                return
            }
        }
        startPlayback(message, voicePlaybackListener, *additionalParams)
    }

    fun startPlayback(message: VoiceMessage, voicePlaybackListener: VoiceManagerPlaybackListener?, vararg messageParams: String) {

        // Ignored while recording, and the listener is not notified.
        if (isRecording()) {
            return
        }

        // A non-null listener equal to the current one makes the call a no-op; a null listener
        // never matches.
        if (voicePlaybackListener != null && playbackListener == voicePlaybackListener) {
            return
        }

        // Stopping before the listener is assigned lets the previous listener get its completion
        // and not the new one.
        stopPlaying()
        playbackListener = voicePlaybackListener
        val fileName = getMessageFileName(context, message)
        // With no clip, the stored or default text is spoken instead.
        if (!hasRecordedAudio(context, message)) {
            Timber.i("No file to play: $message file: $fileName")
            // play as text
            playText(message, messageParams)
            return
        }

        Timber.i("Playback started")
        val newPlayer = MediaPlayer()
        try {
            // Quote clips come from assets through a descriptor with offset and length; other
            // clips come from an absolute file path.
            if (VoiceMessageGroup.DAILY_QUOTES_LIST.containsMessage(message)) {
                context.assets.openFd(fileName).use { fd ->
                    newPlayer.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
                }
            } else {
                newPlayer.setDataSource(fileName)
            }
            newPlayer.setOnCompletionListener {
                // Progress ticks stop before completion is reported, so no update follows it.
                handler.removeCallbacks(progressUpdateRunnable)
                playbackListener?.playbackCompleted()
                Timber.i("Playback completed")
            }
            newPlayer.setOnErrorListener { mp, what, extra ->
                handler.removeCallbacks(progressUpdateRunnable)
                playbackListener?.playbackCompleted()
                Timber.w("Playback error: $what - $extra")
                // Returning true keeps MediaPlayer from also calling the completion listener.
                true
            }
            newPlayer.prepare()
            newPlayer.start()
            // A zero delay sends the first progress update at once, and the runnable then
            // reschedules itself.
            handler.postDelayed(progressUpdateRunnable, 0)
        } catch (e: Exception) {
            // Only these setup failures are logged; the player is then released and the listener
            // is told playback completed.
            if (e is IOException || e is IllegalArgumentException || e is SecurityException || e is IllegalStateException) {
                Timber.e(e, "startPlayback() failed")
                handler.removeCallbacks(progressUpdateRunnable)
                newPlayer.release()
                // The listener is copied before the field is cleared, so the posted callback still
                // reaches it after this call returns.
                val listener = playbackListener
                playbackListener = null
                handler.post { listener?.playbackCompleted() }
                return
            } else {
                throw e
            }
        }
        // The player is stored only after start succeeds, so a failed setup leaves the field null.
        player = newPlayer

    }

    fun stopPlaying() {
        handler.removeCallbacks(progressUpdateRunnable)
        // Completion is posted only if a clip is playing or speech is sounding, so stopping while
        // idle notifies no one.
        if (player != null && player!!.isPlaying || textToSpeechEngine != null && textToSpeechEngine!!.isSpeaking) {
            val listener = playbackListener
            handler.post { listener?.playbackCompleted() }
        }
        playbackListener = null
        if (textToSpeechEngine != null) {
            // stop drops queued speech but keeps the engine for reuse.
            textToSpeechEngine!!.stop()
        }
        if (player != null) {
            player!!.release()
            player = null
        }
        Timber.i("Playback stopped")
    }

    /**
     * Speaks arbitrary text under the caller's utterance id, with the same recording and
     * same-listener guards as startPlayback.
     */
    @Suppress("unused")
    fun playWithLizy(message: String, messageId: String, voicePlaybackListener: VoiceManagerPlaybackListener?) {

        if (isRecording()) {
            return
        }

        if (voicePlaybackListener != null && playbackListener == voicePlaybackListener) {
            return
        }

        stopPlaying()
        playbackListener = voicePlaybackListener
        playWithLizy(message, messageId)
    }

    private fun playText(message: VoiceMessage, additionalParams: Array<out String>) {

        // Text saved under the enum name overrides the message's default text.
        val savedMessage = PrefUtils.getStringPreference(context, message.name)
        val msg = savedMessage ?: message.getDefaultMessage(context)
        // The enum name doubles as the utterance id.
        playWithLizy(formatString(msg, additionalParams), message.name)
    }

    private fun playWithLizy(message: String, messageId: String) {
        // Empty text is neither spoken nor reported as completed.
        if (!TextUtils.isEmpty(message)) {
            getTextToSpeechEngine(object : TextToSpeechInitListener {
                override fun onEngineReady(textToSpeechEngine: TextToSpeech?) {
                    // QUEUE_FLUSH discards any utterance still pending.
                    textToSpeechEngine?.speak(message, TextToSpeech.QUEUE_FLUSH, null, messageId)
                }

                // Unlike the utterance callbacks, this runs synchronously and is not posted to the
                // handler.
                override fun onEngineFailed() {
                    // nothing to speak with
                    playbackListener?.playbackCompleted()
                }
            })
        }
    }

    private fun getTextToSpeechEngine(listener: TextToSpeechInitListener?) {
        // A second request during initialisation is failed rather than queued.
        if (textToSpeechInitInProgress) {
            Timber.w("TextToSpeech not ready yet!")
            listener?.onEngineFailed()
        } else if (textToSpeechEngine == null) {
            textToSpeechInitInProgress = true
            textToSpeechEngine = TextToSpeech(context, TextToSpeech.OnInitListener { status ->
                if (status == TextToSpeech.SUCCESS) {
                    val result = textToSpeechEngine?.setLanguage(Locale.ENGLISH)
                    // Missing language data and an unsupported language both count as failure; the
                    // engine is shut down and nulled so the next request creates it again.
                    if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED) {
                        setupTextToSpeechUtteranceListener()
                        textToSpeechInitInProgress = false
                        Timber.i("TextToSpeech init finished")
                        listener?.onEngineReady(textToSpeechEngine)
                    } else {
                        Timber.w("This Language is not supported")
                        textToSpeechEngine?.shutdown()
                        textToSpeechEngine = null
                        textToSpeechInitInProgress = false
                        listener?.onEngineFailed()
                    }
                } else {
                    Timber.w("TextToSpeech init failed!")
                    textToSpeechEngine?.shutdown()
                    textToSpeechEngine = null
                    textToSpeechInitInProgress = false
                    listener?.onEngineFailed()
                }
            })
        } else {
            // A reused engine is stopped first, so the new text does not follow the old one.
            textToSpeechEngine!!.stop()
            Timber.w("TextToSpeech ready!")
            listener?.onEngineReady(textToSpeechEngine)
        }
    }

    private fun setupTextToSpeechUtteranceListener() {
        textToSpeechEngine?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {

            override fun onStart(utteranceId: String?) {
                // Speech exposes no position, so its start is reported as 1 of 1; posting moves
                // the callback onto the handler's thread.
                handler.post { playbackListener?.playbackUpdate(1, 1) }
            }

            override fun onDone(utteranceId: String?) {
                handler.post { playbackListener?.playbackCompleted() }
            }

            override fun onError(utteranceId: String?) {
                handler.post { playbackListener?.playbackCompleted() }
            }
        })
    }

    /**
     * Sends position and duration every PROGRESS_UPDATE_INTERVAL ms, which is 25 updates a second
     * at 40 ms, until removeCallbacks cancels it. A null player is reported as position -1 and
     * duration 0.
     */
    private val progressUpdateRunnable = object : Runnable {
        override fun run() {
            playbackListener?.playbackUpdate(if (player == null) -1 else player!!.currentPosition, if (player == null) 0 else player!!.duration)
            handler.postDelayed(this, PROGRESS_UPDATE_INTERVAL)
        }
    }

    fun isPlaying(): Boolean {
        // Counts only the media player; speaking text does not count as playing.
        return player != null && player!!.isPlaying
    }

    fun startRecording(
        message: VoiceMessage,
        recordingListener: VoiceManagerRecordingListener?
    ) {

        // A second recording request is ignored without a callback.
        if (isRecording()) {
            return
        }

        stopPlaying()
        Timber.i("Recording started")

        recordingInProgress = true

        val newRecorder = MediaRecorder()
        // MediaRecorder needs the audio source set before the output format, and the encoder after
        // the format, so this order matters.
        newRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
        newRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
        // Writes to the same path the playback reads, replacing any earlier clip for this message.
        newRecorder.setOutputFile(getMessageFileName(context, message))
        newRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
        // 60000 ms fits in an Int, so the conversion keeps the value.
        newRecorder.setMaxDuration(RECORDING_LIMIT_MILLIS.toInt())
        newRecorder.setOnInfoListener { mr, what, extra ->
            when (what) {
                MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED -> {
                    // Both limit cases end the recording the same way and then tell the caller it
                    // is done.
                    stopRecording()
                    recordingInProgress = false
                    recordingListener?.recordingCompleted()
                    Timber.i("Recording max duration reached")
                }
                MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED -> {
                    stopRecording()
                    recordingInProgress = false
                    recordingListener?.recordingCompleted()
                    Timber.i("Recording max file size reached")
                }
                else -> Timber.i("Recording info update: $what - $extra")
            }
        }
        // On error the recorder is torn down and the caller is told the recording is done.
        newRecorder.setOnErrorListener { mr, what, extra ->
            stopRecording()
            recordingListener?.recordingCompleted()
            Timber.w("Recording error: $what - $extra")
        }
        try {
            newRecorder.prepare()
        } catch (e: Exception) {
            // Only these failures are handled: the recorder is released, the flag is cleared and
            // the caller is notified.
            if (e is IOException || e is IllegalStateException) {
                Timber.e(e, "startRecording() failed")
                newRecorder.release()
                recordingInProgress = false
                recordingListener?.recordingCompleted()
                return
            } else {
                throw e
            }
        }

        // The recorder is stored only after start, so stopRecording touches only a started
        // recorder.
        newRecorder.start()
        recorder = newRecorder
    }

    fun stopRecording() {
        if (recorder != null) {
            try {
                // MediaRecorder.stop throws a RuntimeException when too little was recorded; it is
                // caught so release still runs.
                recorder!!.stop()
            } catch (e: RuntimeException) {
                Timber.w(e, "Recording stop failed")
            }
            recorder!!.release()
        }
        // Fields are reset even when no recorder existed, so this always clears the recording
        // flag.
        recorder = null
        recordingInProgress = false
        Timber.i("Recording stopped")
    }

    private fun isRecording(): Boolean {
        return recordingInProgress
    }

    fun deleteRecordedMessage(message: VoiceMessage) {
        if (isRecording()) {
            return
        }

        // Uses the files-directory path; quote messages map to asset paths, so no file exists
        // there for them.
        val file = File(getMessageFileName(context, message))
        if (file.exists()) {
            file.delete()
            Timber.i("Recorded message removed")
        }
    }

    fun setTextForMessage(message: VoiceMessage, text: String?) {
        // Null and empty text are both stored as null.
        PrefUtils.setStringPreference(context, message.name, if (TextUtils.isEmpty(text)) null else text)
    }

    interface TextToSpeechInitListener {
        fun onEngineReady(textToSpeechEngine: TextToSpeech?)
        fun onEngineFailed()
    }

    companion object {

        /**
         * 60 seconds gives 60000 ms.
         */
        val RECORDING_LIMIT_MILLIS = TimeUnit.SECONDS.toMillis(60)
        private const val PROGRESS_UPDATE_INTERVAL = 40L

        fun isVoiceMessagesGroupEnabled(
            context: Context,
            messageGroup: VoiceMessageGroup
        ): Boolean {
            // The master switch defaults to on and each group defaults to off; both must be true.
            val isSpeechEnabled = PrefUtils.getBooleanPreference(context, "SpeechToTextEnabled", true)
            val isGroupEnabled = PrefUtils.getBooleanPreference(context, messageGroup.getPreferenceKey(), false)
            return isSpeechEnabled && isGroupEnabled
        }

        fun hasRecordedAudio(
            context: Context,
            message: VoiceMessage
        ): Boolean {
            // Quote clips are treated as present without checking the asset.
            return if (VoiceMessageGroup.DAILY_QUOTES_LIST.containsMessage(message)) {
                true // always in assets
            } else File(getMessageFileName(context, message)).exists()
        }

        private fun getMessageFileName(context: Context, message: VoiceMessage): String {
            // For example, a quote maps to the asset path dailyQuoteMessages/NAME.mp3, and any
            // other message maps to filesDir/NAME.3gp.
            return if (VoiceMessageGroup.DAILY_QUOTES_LIST.containsMessage(message)) {
                "dailyQuoteMessages/" + message.name + ".mp3"
            } else context.filesDir.absolutePath + "/" + message.name + ".3gp"

        }

        /**
         * One item replaces every "%", so "Hi %" with ["Ann"] gives "Hi Ann". Several items
         * replace "1%", "2%" and so on in order, so "1% to 2%" with ["a","b"] gives "a to b". With
         * no items the text is returned unchanged.
         */
        fun formatString(stringToFormat: String, items: Array<out String>): String {
            var formattedString = stringToFormat
            if (items.size == 1) {
                formattedString = formattedString.replace("%", items[0])
            } else {
                for (i in items.indices) {
                    formattedString = formattedString.replace("" + (i + 1) + "%", items[i])
                }
            }
            return formattedString
        }
    }
}
