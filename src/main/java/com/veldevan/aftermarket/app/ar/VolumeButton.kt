package com.veldevan.aftermarket.app.ar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import com.veldevan.aftermarket.R

/**
 * The voice output switch of the AR screen. A tap turns it on or off and reports the new state;
 * while DISABLED a tap only reports DISABLED.
 */
class VolumeButton(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

	enum class State { VOLUME_ON, VOLUME_OFF, DISABLED }

	interface OnVoiceButtonClickListener {
		fun onClicked(newState: State)
	}

	private val icon: View
	private val switch: SwitchCompat

	var clickListener: OnVoiceButtonClickListener? = null

	var state: State = State.VOLUME_OFF
		set(value) {
			field = value
			switch.isChecked = value == State.VOLUME_ON
			switch.isEnabled = value != State.DISABLED
			icon.alpha = if (value == State.DISABLED) 0.4f else 1f
		}

	init {
		LayoutInflater.from(context).inflate(R.layout.volume_switch_button, this)
		icon = findViewById(R.id.volume_icon)
		switch = findViewById(R.id.volume_switch)
		// The switch only shows the state: taps go to this view
		switch.isClickable = false
		setOnClickListener {
			state = when (state) {
				State.VOLUME_ON -> State.VOLUME_OFF
				State.VOLUME_OFF -> State.VOLUME_ON
				State.DISABLED -> State.DISABLED
			}
			clickListener?.onClicked(state)
		}
	}
}
