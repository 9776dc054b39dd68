package com.veldevan.aftermarket.app.voice_control

import com.veldevan.lizy.VoiceMessage

/**
 * Clicks on a row of the voice message list; index is the row.
 */
interface VoiceMessageClickListener {
    fun onPlayButtonClicked(message: VoiceMessage)
    fun onStopButtonClicked(message: VoiceMessage)
    fun onRecButtonClicked(message: VoiceMessage, index: Int)
    fun onDeleteButtonClicked(message: VoiceMessage, index: Int)
    fun onMessageTextClicked(message: VoiceMessage, index: Int)
}
