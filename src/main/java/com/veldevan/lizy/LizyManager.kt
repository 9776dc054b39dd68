/*
 * Combines spoken playback through VoiceMessagesManager with Android's SpeechRecognizer in one
 * app-wide instance that voices greetings, trip summaries, trip start and stop prompts, navigation
 * hints and calibration questions. Each public method that starts speech first checks the
 * voice-control preference, then either plays one message or chains several through
 * VoiceManagerPlaybackListener callbacks, where each completion starts the next message.
 * speakAndWaitForAnswer plays a question and, when it finishes, posts startListening to the main
 * looper; the recognizer then reports to this class's RecognitionListener methods, which pass
 * results or an error text to the stored callbackHandler once and clear it. isListening is the
 * shared state between these paths: it is set when listening starts and cleared on results, error
 * or destroy.
 */
package com.veldevan.lizy

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.veldevan.lizy.models.LizyManagerListener
import com.veldevan.lizy.utils.PrefUtils
import timber.log.Timber
import java.util.Calendar
import java.util.Random

/**
 * The constructor is private, so instances come only from getInstance, which always passes the
 * application context.
 */
class LizyManager private constructor(private val mContext: Context) : RecognitionListener {
    /**
     * Set by speakAndWaitForAnswer and consumed once by onResults or onError, which null it so a
     * later recognition event cannot reach an old listener.
     */
    private var callbackHandler: LizyManagerListener? = null
    internal val voiceMessagesManager: VoiceMessagesManager
    /**
     * True from startListening until onResults, onError or destroy; it gates stopListening and
     * blocks a new question while recognition is running.
     */
    private var isListening = false
    /**
     * Stays null when RECORD_AUDIO was not granted at init; startListening retries creation.
     */
    private var speechRecognizer: SpeechRecognizer? = null
    private var recognizerIntent: Intent? = null


    init {
        // Runs before voiceMessagesManager is assigned, since it needs only mContext.
        initSpeechToText()

        voiceMessagesManager = VoiceMessagesManager(mContext)
    }

    fun stopPlayback() {
        voiceMessagesManager.stopPlaying()
    }

    /**
     * The recognizer is nulled so a later startListening recreates it; sInstance is not cleared,
     * so getInstance keeps returning this same object after destroy.
     */
    fun destroy() {
        voiceMessagesManager.destroy()
        speechRecognizer?.destroy()
        speechRecognizer = null
        isListening = false
    }


    private fun stopListening() {
        if (isListening) {
            // SpeechRecognizer must be driven from the main thread, so the stop call is posted to
            // the main looper instead of being run on the caller's thread.
            val mainHandler = Handler(mContext.mainLooper)

            // isListening is not reset here; it stays true until the recognizer calls onResults or
            // onError.
            mainHandler.post { speechRecognizer?.stopListening() }
        }
    }


    //Foreground start
    fun startForegroundTrip(bundle: Bundle) {
        if (!isVoiceControlEnabled()) {
            return
        }

        //speak summary and recording started text
        val startDialog = true
        val yesPressed = true
        // The stored trip count is raised by one to name the trip now starting, e.g. a stored 4 is
        // spoken as the 5th trip and a missing key gives the 1st.
        val tripNumber = bundle.getInt("tripNumber", 0) + 1 //Incremented by one
        val feedback = bundle.getString("voiceControlFeedbackMessage")
        // With both flags true, speakTripRecordingText takes the trip-number branch, and a
        // tripNumber of at least 1 guarantees it plays.
        speakTripRecordingText(yesPressed, startDialog, tripNumber, feedback)
    }

    fun speak(text: String) {
        if (!isVoiceControlEnabled()) {
            return
        }
        // Plain text is played under SPEAKING_UTTERANCE_ID with no completion listener.
        voiceMessagesManager.playWithLizy(text, SPEAKING_UTTERANCE_ID, null)
    }

    fun speak(message: VoiceMessage, vararg additionalParams: String) {
        if (!isVoiceControlEnabled()) {
            return
        }
        voiceMessagesManager.startPlaybackWithPreferencesCheck(message, null, *additionalParams)
    }

    //used to speak calibration related messages
    fun speakAndWaitForAnswer(question: String, callback: LizyManagerListener, forceSpeak: Boolean) {
        if (!isVoiceControlEnabled()) {
            return
        }
        // Speech-to-text counts as enabled when the key is unset; forceSpeak bypasses the setting
        // altogether.
        val speechToTextEnabled = PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("SpeechToTextEnabled", true)
        if (forceSpeak || speechToTextEnabled) {
            // A question is dropped while listening or playing, so an earlier callback is never
            // overwritten; the dropped callback is then never invoked.
            if (!isListening && !voiceMessagesManager.isPlaying()) {
                // Stored before playback starts so that onResults or onError can find it once
                // recognition ends.
                callbackHandler = callback
                voiceMessagesManager.playWithLizy(question, CALIBRATION_UTTERANCE_ID, object : VoiceManagerPlaybackListener {
                    override fun playbackCompleted() {
                        val mainHandler = Handler(mContext.mainLooper)

                        // Listening begins only after the question has finished playing, so the
                        // recognizer does not pick up the spoken question.
                        mainHandler.post { startListening() }
                    }

                    override fun playbackUpdate(currentPosition: Int, duration: Int) {

                    }
                })
            } else {
                Timber.i("skipped talking")
            }
        }
    }

    private fun startListening() {
        // Retries creating the recognizer in case the audio permission was granted after
        // construction.
        if (speechRecognizer == null || recognizerIntent == null) {
            initSpeechToText()
        }
        // Without the permission nothing starts and isListening stays false, so the stored
        // callback is never called.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            speechRecognizer?.startListening(recognizerIntent)
            isListening = true
        }
    }

    /**
     * Plays the chain greeting, trip summary, unsent-trip count, optional feedback, then a random
     * daily quote, each step started from the previous step's playbackCompleted; when sayGreeting
     * is false, only the timestamp is written.
     */
    private fun doSpeaking(bundle: Bundle) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(mContext)
        prefs.edit().putLong("LastSpeechTime", System.currentTimeMillis()).apply()
        val sayGreeting = bundle.getBoolean("sayGreeting", false)
        val tripNumber = bundle.getInt("tripNumber", 0)
        val unsentTrips = bundle.getInt("unsentTrips", 0)
        val feedback = bundle.getString("voiceControlFeedbackMessage")
        if (sayGreeting) {
            voiceMessagesManager.startPlaybackWithPreferencesCheck(getGreetingMessage(), object : VoiceManagerPlaybackListener {
                override fun playbackCompleted() {
                    // A count of 0 plays the no-trips summary instead of a numbered one.
                    if (tripNumber == 0) {
                        voiceMessagesManager.startPlayback(VoiceMessage.SUMMARY_NO_TRIPS, object : VoiceManagerPlaybackListener {
                            override fun playbackCompleted() {
                                continueWithUnsentTripsMessage()
                            }

                            override fun playbackUpdate(currentPosition: Int, duration: Int) {

                            }
                        })
                    } else {
                        val voiceNumbersSummary: VoiceMessage
                        // Chooses the singular wording for counts ending in 1 other than 11, e.g.
                        // 1 and 21 get SUMMARY_ONE_TRIP while 11 and 5 get SUMMARY.
                        if (tripNumber % 10 == 1 && tripNumber != 11) {
                            voiceNumbersSummary = VoiceMessage.SUMMARY_ONE_TRIP
                        } else {
                            voiceNumbersSummary = VoiceMessage.SUMMARY
                        }
                        voiceMessagesManager.startPlayback(voiceNumbersSummary, object : VoiceManagerPlaybackListener {
                            override fun playbackCompleted() {
                                continueWithUnsentTripsMessage()
                            }

                            override fun playbackUpdate(currentPosition: Int, duration: Int) {

                            }
                        }, tripNumber.toString())
                    }
                }

                // Declared inside the listener object so it captures unsentTrips and feedback from
                // the enclosing call.
                private fun continueWithUnsentTripsMessage() {
                    // Zero or negative counts skip straight to the feedback step.
                    if (unsentTrips > 0) {
                        val voiceNumbersSummary: VoiceMessage
                        // Same singular rule as the trip count, e.g. 1 unsent trip gets
                        // SUMMARY_ONE_UNSENT and 3 get SUMMARY_UNSENT_TRIPS.
                        if (unsentTrips % 10 == 1 && unsentTrips != 11) {
                            voiceNumbersSummary = VoiceMessage.SUMMARY_ONE_UNSENT
                        } else {
                            voiceNumbersSummary = VoiceMessage.SUMMARY_UNSENT_TRIPS
                        }
                        voiceMessagesManager.startPlayback(voiceNumbersSummary, object : VoiceManagerPlaybackListener {
                            override fun playbackCompleted() {
                                continueWithFeedbackAndDailyQuotes()
                            }

                            override fun playbackUpdate(currentPosition: Int, duration: Int) {

                            }
                        }, unsentTrips.toString())
                    } else {
                        continueWithFeedbackAndDailyQuotes()
                    }
                }

                private fun continueWithFeedbackAndDailyQuotes() {
                    // isEmpty is false only for non-null text, which is what makes the later
                    // feedback!! hold.
                    if (!TextUtils.isEmpty(feedback)) {
                        voiceMessagesManager.startPlaybackWithPreferencesCheck(VoiceMessage.FEEDBACK, object : VoiceManagerPlaybackListener {
                            override fun playbackCompleted() {
                                // The daily quote ends the chain, so it gets a null listener.
                                voiceMessagesManager.startPlaybackWithPreferencesCheck(getDailyQuoteMessage(), null)
                            }

                            override fun playbackUpdate(currentPosition: Int, duration: Int) {

                            }
                        }, feedback!!)
                    } else {
                        voiceMessagesManager.startPlaybackWithPreferencesCheck(getDailyQuoteMessage(), null)
                    }
                }

                override fun playbackUpdate(currentPosition: Int, duration: Int) {

                }
            })
        }
    }

    /**
     * With yesPressed and startDialog it announces the ordinal trip number, optional feedback,
     * then WISH_NICE_DRIVE; with yesPressed alone it suggests sending, then a time-of-day wish;
     * without yesPressed it plays only the wish.
     */
    private fun speakTripRecordingText(yesPressed: Boolean, startDialog: Boolean, tripNumber: Int, feedback: String?) {
        if (yesPressed) {
            if (startDialog) {
                // A trip number of 0 or less plays nothing at all on this branch.
                if (tripNumber > 0) {
                    var tripSuffix = "th"
                    val mod = tripNumber % 10
                    // Picks the English ordinal suffix, e.g. 1 gives st, 22 gives nd, 23 gives rd,
                    // while 11, 12, 13 and 4 give th.
                    if (mod == 1 && tripNumber != 11) {
                        tripSuffix = "st"
                    } else if (mod == 2 && tripNumber != 12) {
                        tripSuffix = "nd"
                    } else if (mod == 3 && tripNumber != 13) {
                        tripSuffix = "rd"
                    }
                    voiceMessagesManager.startPlayback(VoiceMessage.TRIP_NUMBER, object : VoiceManagerPlaybackListener {
                        override fun playbackCompleted() {
                            if (!TextUtils.isEmpty(feedback)) {
                                voiceMessagesManager.startPlaybackWithPreferencesCheck(VoiceMessage.FEEDBACK, object : VoiceManagerPlaybackListener {
                                    override fun playbackCompleted() {
                                        voiceMessagesManager.startPlayback(VoiceMessage.WISH_NICE_DRIVE, null)
                                    }

                                    override fun playbackUpdate(currentPosition: Int, duration: Int) {

                                    }
                                }, feedback!!)
                            } else {
                                voiceMessagesManager.startPlayback(VoiceMessage.WISH_NICE_DRIVE, null)
                            }
                        }

                        override fun playbackUpdate(currentPosition: Int, duration: Int) {

                        }
                    }, tripNumber.toString() + tripSuffix)
                }
            } else {
                voiceMessagesManager.startPlayback(VoiceMessage.TRIP_RECORDED_SEND_SUGGESTION, object : VoiceManagerPlaybackListener {
                    override fun playbackCompleted() {
                        voiceMessagesManager.startPlayback(getWishMessage(), null)
                    }

                    override fun playbackUpdate(currentPosition: Int, duration: Int) {

                    }
                })
            }
        } else {
            voiceMessagesManager.startPlayback(getWishMessage(), null)
        }
    }

    /**
     * Stops any running recognition before the summary chain starts.
     */
    fun speak(bundle: Bundle) {
        if (!isVoiceControlEnabled()) {
            return
        }
        Timber.i("speaking...")
        // stopListening only posts the stop, so recognition ends asynchronously while doSpeaking
        // is already starting playback.
        stopListening()
        doSpeaking(bundle)
    }

    fun tripStartEndQuestion(bundle: Bundle) {
        if (!isVoiceControlEnabled()) {
            return
        }
        Timber.i("speaking...")
        stopListening()

        // sayTripQuestion wins over sayText when both are set.
        val sayTripQuestion = bundle.getBoolean("sayTripQuestion", false)
        if (sayTripQuestion) {
            voiceMessagesManager.startPlaybackWithPreferencesCheck(getGreetingMessage(), object : VoiceManagerPlaybackListener {
                override fun playbackCompleted() {
                    // Read from the bundle only after the greeting finishes, then chooses the
                    // start or stop question.
                    val tripStarting = bundle.getBoolean("isTripStarting", false)
                    if (tripStarting) {
                        voiceMessagesManager.startPlayback(VoiceMessage.TRIP_START, null)
                    } else {
                        voiceMessagesManager.startPlayback(VoiceMessage.TRIP_STOP, null)
                    }
                }

                override fun playbackUpdate(currentPosition: Int, duration: Int) {

                }
            })
        } else {
            val sayText = bundle.getBoolean("sayText", false)
            if (sayText) {
                // Missing keys default to the trip-number announcement; feedback is always null on
                // this path, and tripNumber is used as given with no increment.
                val yesPressed = bundle.getBoolean("yesPressed", true)
                val startDialog = bundle.getBoolean("startDialog", true)
                val tripNumber = bundle.getInt("tripNumber", 0)
                speakTripRecordingText(yesPressed, startDialog, tripNumber, null)
            }
        }
    }

    /**
     * Returns the time-of-day greeting text without playing it.
     */
    fun getGreeting(): String {
        return getGreetingMessage().getDefaultMessage(mContext)
    }

    /**
     * Both fields stay null when the audio permission is missing; startListening calls this again
     * before each attempt while either is null.
     */
    private fun initSpeechToText() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(mContext)
            // Registering this object routes recognition outcomes to onResults and onError below.
            speechRecognizer!!.setRecognitionListener(this)
            recognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            // Requests English recognition with the web-search language model, and names this
            // package as the caller.
            recognizerIntent!!.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "en")
            recognizerIntent!!.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, mContext.packageName)
            recognizerIntent!!.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH)
        } else {
            Timber.i("No record audio permission granted")
        }
    }

    //Voice
    override fun onReadyForSpeech(params: Bundle) {}

    override fun onBeginningOfSpeech() {}

    override fun onRmsChanged(rmsdB: Float) {
    }

    override fun onBufferReceived(buffer: ByteArray) {}

    override fun onEndOfSpeech() {}

    /**
     * Clears isListening, turns the code into readable text and hands it to the pending callback,
     * which is then dropped so only one outcome is delivered.
     */
    override fun onError(error: Int) {
        isListening = false
        val errorText = getErrorText(error)
        if (callbackHandler != null) {
            callbackHandler!!.lizyFinishedWithError(errorText)
        }
        callbackHandler = null
    }

    override fun onResults(results: Bundle) {
        isListening = false
        // getStringArrayList returns null when the key is absent, and that null is passed to the
        // callback unchanged.
        val texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        if (callbackHandler != null) {
            callbackHandler!!.lizyFinishedWithResult(texts)
        }
        callbackHandler = null
    }

    override fun onPartialResults(partialResults: Bundle) {}

    override fun onEvent(eventType: Int, params: Bundle) {}

    /**
     * Maps a bearing in degrees to a direction: 0–20 and 340–360 forward, 21–60 slightly right,
     * 61–140 right, 141–219 around, 220–299 left, 300–339 slightly left; e.g. 45 gives
     * TURN_SLIGHTLY_RIGHT.
     */
    fun speakNavigationMessage(currentAngle: Int, distance: String, playbackListener: VoiceManagerPlaybackListener) {
        if (!isVoiceControlEnabled()) {
            return
        }
        var message: VoiceMessage? = null
        if (currentAngle in 0..20 || 340 <= currentAngle && currentAngle <= 360) {
            message = VoiceMessage.GO_FORWARD
        } else if (21 <= currentAngle && currentAngle < 61) {
            message = VoiceMessage.TURN_SLIGHTLY_RIGHT
        } else if (61 <= currentAngle && currentAngle < 141) {
            message = VoiceMessage.TURN_RIGHT
        } else if (141 <= currentAngle && currentAngle < 220) {
            message = VoiceMessage.TURN_AROUND
        } else if (220 <= currentAngle && currentAngle < 300) {
            message = VoiceMessage.TURN_LEFT
        } else if (300 <= currentAngle && currentAngle < 340) {
            message = VoiceMessage.TURN_SLIGHTLY_LEFT
        }
        // Angles below 0 or above 360 match no range, so nothing plays and playbackListener is
        // never called.
        if (message != null) {
            voiceMessagesManager.startPlaybackWithPreferencesCheck(message, playbackListener, distance)
        }

    }

    private fun isVoiceControlEnabled(): Boolean {
        // Voice control counts as enabled when the preference has never been set.
        return PrefUtils.getBooleanPreference(mContext, "VOICE_CONTROL_ENABLED_PREF", true)
    }

    companion object {
        private var sInstance: LizyManager? = null
        private val CALIBRATION_UTTERANCE_ID = "calibration utterance id"
        private val SPEAKING_UTTERANCE_ID = "speaking utterance id"

        /**
         * Synchronized so that concurrent first calls create only one instance.
         */
        @Synchronized
        fun getInstance(context: Context): LizyManager {
            if (sInstance == null) {
                sInstance = LizyManager(context.applicationContext)
            }
            return sInstance!!
        }

        /**
         * Hours 12–17 give afternoon, 18–23 evening and 0–11 morning, e.g. 9 gives GOOD_MORNING
         * and 20 gives GOOD_EVENING.
         */
        private fun getGreetingMessage(): VoiceMessage {
            val currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            val message: VoiceMessage
            if (currentHour in 12..17) {
                message = VoiceMessage.GOOD_AFTERNOON
            } else if (currentHour in 18..23) {
                message = VoiceMessage.GOOD_EVENING
            } else {
                message = VoiceMessage.GOOD_MORNING
            }
            return message
        }

        /**
         * Uses the same hour buckets as the greeting, e.g. 14 gives WISH_NICE_AFTERNOON.
         */
        private fun getWishMessage(): VoiceMessage {
            val currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            val message: VoiceMessage
            if (currentHour in 12..17) {
                message = VoiceMessage.WISH_NICE_AFTERNOON
            } else if (currentHour in 18..23) {
                message = VoiceMessage.WISH_NICE_EVENING
            } else {
                message = VoiceMessage.WISH_NICE_DAY
            }
            return message
        }

        internal fun getDailyQuoteMessage(): VoiceMessage {
            val random = Random()
            // Picks a uniform index; nextInt throws when the list is empty because its bound would
            // be 0.
            val position = random.nextInt(VoiceMessageGroup.DAILY_QUOTES_LIST.messages.size)
            return VoiceMessageGroup.DAILY_QUOTES_LIST.messages[position]
        }

        /**
         * Turns SpeechRecognizer error codes into text for the callback; any unlisted code gets
         * the try-again message.
         */
        private fun getErrorText(errorCode: Int): String {
            val message: String
            when (errorCode) {
                SpeechRecognizer.ERROR_AUDIO -> message = "Audio recording error"
                SpeechRecognizer.ERROR_CLIENT -> message = "Client side error"
                SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> message = "Insufficient permissions"
                SpeechRecognizer.ERROR_NETWORK -> message = "Network error"
                SpeechRecognizer.ERROR_NETWORK_TIMEOUT -> message = "Network timeout"
                SpeechRecognizer.ERROR_NO_MATCH -> message = "No match"
                SpeechRecognizer.ERROR_RECOGNIZER_BUSY -> message = "RecognitionService busy"
                SpeechRecognizer.ERROR_SERVER -> message = "error from server"

                SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> message = "No speech input"
                else -> message = "Didn't understand, please try again."
            }
            return message
        }
    }
}
