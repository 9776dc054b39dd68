package com.veldevan.lizy

/**
 * Told when a recording ends on its own (length limit or error).
 */
interface VoiceManagerRecordingListener {
    fun recordingCompleted()
}
