package com.veldevan.aftermarket.app.ar

import com.veldevan.lizy.VoiceManagerPlaybackListener

/**
 * Schedules the next navigation message once the current one has been spoken.
 */
class PlaybackListener(private val runnable: VoiceMessagesRunnable) : VoiceManagerPlaybackListener {
    override fun playbackCompleted() {
        runnable.repeat()
    }

    override fun playbackUpdate(currentPosition: Int, duration: Int) {
    }
}
