package com.veldevan.lizy

/**
 * Progress of a voice message being played (recorded audio or speech).
 */
interface VoiceManagerPlaybackListener {
    fun playbackCompleted()
    fun playbackUpdate(currentPosition: Int, duration: Int)
}
