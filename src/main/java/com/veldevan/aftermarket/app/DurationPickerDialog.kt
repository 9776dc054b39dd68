/*
 * Dialog fragment with hour and minute pickers that start from a duration in milliseconds and
 * report the chosen hours and minutes to a listener when OK is pressed. setDuration and
 * setListener must be called before the dialog is created, because onCreateDialog reads the stored
 * hours and minutes only once.
 */
package com.veldevan.aftermarket.app

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle
import com.veldevan.aftermarket.R
import kotlinx.android.synthetic.main.number_picker.view.*

class DurationPickerDialog : DialogFragment() {
	
	private var listener: DurationPickerDialogListener? = null
	private var hours: Int = 0
	private var minutes: Int = 0
	
	fun setListener(durationPickerDialogListener: DurationPickerDialogListener) {
		listener = durationPickerDialogListener
	}
	
	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val builder = AlertDialog.Builder(activity)
		val inflater = activity.layoutInflater
		val view = inflater.inflate(R.layout.number_picker, null)
		val hoursPicker = view.h_picker
		hoursPicker.minValue = 0
		// Minutes run 0 to 59, which matches the remainder setDuration computes, while hours stop
		// at 24 even though setDuration does not cap them.
		hoursPicker.maxValue = 24
		hoursPicker.value = hours
		val minutesPicker = view.min_picker
		minutesPicker?.minValue = 0
		minutesPicker?.maxValue = 59
		minutesPicker?.value = minutes
		
		builder.setView(view)
			.setTitle(R.string.duration_dialog_title)
			.setPositiveButton(R.string.button_ok) { dialog, _ ->
				listener?.onOkClicked(hoursPicker.value, minutesPicker!!.value)
			}
			.setNegativeButton(R.string.cancel) { _, _ ->
			}
		return builder.create()
	}
	
	// Milliseconds, as the portal and formatDurationText count them: 5400000 gives hours = 1 and minutes = 30.
	fun setDuration(duration: Long) {
		hours = (duration / 3600000).toInt()
		minutes = (duration / 60000 % 60).toInt()
	}
	
	interface DurationPickerDialogListener {
		fun onOkClicked(hours: Int, minutes: Int)
	}
	
}
