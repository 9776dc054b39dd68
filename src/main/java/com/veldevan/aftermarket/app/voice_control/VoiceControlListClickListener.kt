package com.veldevan.aftermarket.app.voice_control

import com.veldevan.lizy.VoiceMessageGroup

/**
 * Clicks on the voice control settings list.
 */
interface VoiceControlListClickListener {
    fun onCalibrationCellClicked()
    fun onVoiceMessageGroupClicked(messageGroup: VoiceMessageGroup)
}
