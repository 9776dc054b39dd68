/*
 * Edits one time range (start time, end time and a set of weekdays) that arrives in the launching
 * intent, and hands it back to the caller as an activity result. onCreate reads the range and its
 * index from the extras, falling back to a new PNTimeRange when none is given. It then shows both
 * times, wires the two rows to time picker dialogs and builds the seven day toggles. The dialogs
 * and toggles all change the shared timeRange in place. Saving checks that start is before end,
 * then returns that same object and the index with RESULT_OK.
 */
package com.veldevan.aftermarket.app.poi.ruleDetails

import android.app.Activity
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.AbsBaseActivity
import com.veldevan.aftermarket.app.poi.db.entities.PNTimeRange
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class RuleTimePickerActivity : AbsBaseActivity() {

    /**
     * Shared by every listener below. onCreate always assigns it before any listener or
     * configureDayButtons runs, which is what the later !! uses rely on.
     */
    private var timeRange: PNTimeRange? = null
    /**
     * Is -1 when the intent carries no index, as with the one-argument getActivityIntent. It is
     * echoed back unchanged in the result.
     */
    private var timeRangeIndex: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rule_time_picker)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }

        timeRange = intent.getParcelableExtra(EXTRA_TIME_RANGE) ?: PNTimeRange()
        timeRangeIndex = intent.getIntExtra(EXTRA_TIME_RANGE_INDEX, -1)

        // Times are stored as seconds since midnight
        val calendar = Calendar.getInstance()
        timeRange?.apply {
            // Seconds since midnight split into hour and minute: 34200 gives 34200 / 3600 = 9 and
            // 34200 % 3600 / 60 = 30, so 9:30. Leftover seconds are dropped.
            calendar.set(Calendar.HOUR_OF_DAY, startTime / 3600)
            calendar.set(Calendar.MINUTE, startTime % 3600 / 60)

        }
        findViewById<TextView>(R.id.startTime_textView).text = formatToDate(
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE))

        // Reuses the same calendar. Hour and minute are both overwritten, so the start values do
        // not carry over.
        timeRange?.apply {
            calendar.set(Calendar.HOUR_OF_DAY, endTime / 3600)
            calendar.set(Calendar.MINUTE, endTime % 3600 / 60)

        }
        findViewById<TextView>(R.id.endTime_textView).text = formatToDate(
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE))

        findViewById<LinearLayout>(R.id.startTime_layout).setOnClickListener {
            showStartTimePicker()
        }
        findViewById<LinearLayout>(R.id.endTime_layout).setOnClickListener {
            showEndTimePicker()
        }
        configureDayButtons()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_save_button, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            finish()
            true
        }
        R.id.action_save -> {

            // The check is strict, so equal times are rejected. A range crossing midnight, such as
            // 79200 (22:00) to 7200 (02:00), also fails and only shows the toast.
            timeRange!!.let { timeRange ->
                if (timeRange.startTime < timeRange.endTime)
                    Intent().apply {
                        putExtra(EXTRA_TIME_RANGE, timeRange)
                        putExtra(EXTRA_TIME_RANGE_INDEX, timeRangeIndex)
                        setResult(Activity.RESULT_OK, this)
                        finish()
                    }
                else
                    Toast.makeText(this, R.string.toast_end_after_start_time,
                        Toast.LENGTH_SHORT).show()
            }
            // True in both branches, so the item counts as handled even when the activity stays
            // open after the toast.
            true
        }
        else -> false
    }

    /**
     * Builds today's date at the given hour and minute and formats only the time part, in the
     * device locale's short style.
     */
    private fun formatToDate(hourOfDay: Int, minute: Int) : String {

        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        calendar.set(Calendar.MINUTE, minute)

        return DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).format(calendar.time)
    }

    /**
     * Opens at the stored start time, or at the current time if timeRange is null. The callback
     * turns the picked time back into seconds: 14:05 gives 14 * 3600 + 5 * 60 + 0 = 50700.
     */
    private fun showStartTimePicker(){
        val calendar = Calendar.getInstance()
        timeRange?.let { timeRange ->
            calendar.set(Calendar.HOUR_OF_DAY, timeRange.startTime / 3600)
            calendar.set(Calendar.MINUTE, timeRange.startTime % 3600 / 60)
        }

        TimePickerDialog(this, { _, hourOfDay, minute ->
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
            calendar.set(Calendar.MINUTE, minute)

            // Zeroing seconds keeps the stored value a whole number of minutes.
            calendar.set(Calendar.SECOND, 0)
            // Only startTime changes here. A start later than the end is accepted until save
            // checks the order.
            timeRange?.apply {
                startTime = calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(
                    Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND)
            }

            findViewById<TextView>(R.id.startTime_textView).text = formatToDate(hourOfDay, minute)

        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
            android.text.format.DateFormat.is24HourFormat(this)).apply {
            setTitle(getString(R.string.place_notifications_start_time))
        }.show()
    }

    /**
     * Mirrors showStartTimePicker for endTime, with the same seconds conversion and the same lack
     * of ordering checks.
     */
    private fun showEndTimePicker(){
        val calendar = Calendar.getInstance()
        timeRange?.let { timeRange ->
            calendar.set(Calendar.HOUR_OF_DAY, timeRange.endTime / 3600)
            calendar.set(Calendar.MINUTE, timeRange.endTime % 3600 / 60)
        }
        TimePickerDialog(this, { _, hourOfDay, minute ->
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
            calendar.set(Calendar.MINUTE, minute)
            calendar.set(Calendar.SECOND, 0)
            timeRange?.apply {
                endTime = calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(
                    Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND)
            }

            findViewById<TextView>(R.id.endTime_textView).text = formatToDate(hourOfDay, minute)

        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
            android.text.format.DateFormat.is24HourFormat(this)).apply {
            setTitle(getString(R.string.place_notifications_end_time))
        }.show()
    }

    private fun configureDayButtons() {

        // One formatter and one calendar serve all seven buttons. Each configureToggleButton call
        // first moves the calendar to its weekday, so every label is formatted from a date that
        // falls on that day.
        val formatLetterDay = SimpleDateFormat("EEEEE", Locale.getDefault())

        val calendar = Calendar.getInstance()
        with (findViewById<ToggleButton>(R.id.m_toggleButton)) {
            configureToggleButton(this, Calendar.MONDAY, calendar, formatLetterDay)
        }
        with (findViewById<ToggleButton>(R.id.t_toggleButton)) {
            configureToggleButton(this, Calendar.TUESDAY, calendar, formatLetterDay)
        }
        with (findViewById<ToggleButton>(R.id.w_toggleButton)) {
            configureToggleButton(this, Calendar.WEDNESDAY, calendar, formatLetterDay)
        }
        with (findViewById<ToggleButton>(R.id.th_toggleButton)) {
            configureToggleButton(this, Calendar.THURSDAY, calendar, formatLetterDay)
        }
        with (findViewById<ToggleButton>(R.id.f_toggleButton)) {
            configureToggleButton(this, Calendar.FRIDAY, calendar, formatLetterDay)
        }
        with (findViewById<ToggleButton>(R.id.s_toggleButton)) {
            configureToggleButton(this, Calendar.SATURDAY, calendar, formatLetterDay)
        }
        with (findViewById<ToggleButton>(R.id.sun_toggleButton)) {
            configureToggleButton(this, Calendar.SUNDAY, calendar, formatLetterDay)
        }
    }

    private fun configureToggleButton(toggleButton: ToggleButton,
                                      day: Int,
                                      calender: Calendar,
                                      formatLetterDay: SimpleDateFormat){
        // Setting DAY_OF_WEEK moves the shared calendar to that weekday; formatting it then yields
        // the label for this button.
        calender.set(Calendar.DAY_OF_WEEK, day)

        toggleButton.apply {
            textOn = formatLetterDay.format(calender.time)
            textOff = formatLetterDay.format(calender.time)
            text = formatLetterDay.format(calender.time)
            // Stores the Calendar day constant on the view. The click listener reads it back
            // through toString().toInt() to know which day to add or remove.
            tag = day
        }

        // Only ever sets the checked state, never clears it. The initial state comes from the
        // range passed in.
        if (timeRange!!.dayIsSelected(day)) toggleButton.isChecked = true

        toggleButton.setOnClickListener {
            with(it as ToggleButton) {
                // A ToggleButton flips its state before the click listener runs, so isChecked here
                // is the new state. True adds the day and false removes it.
                if (isChecked) { timeRange?.addDay(tag.toString().toInt()) }
                else { timeRange?.removeDay(tag.toString().toInt()) }
            }
        }
    }

    companion object {
        const val EXTRA_TIME_RANGE = "EXTRA_TIME_RANGE"
        const val EXTRA_TIME_RANGE_INDEX = "EXTRA_TIME_RANGE_INDEX"

        /**
         * Not used inside this class; callers can use it as the request code when starting this
         * activity for a result.
         */
        const val TIME_RANGE_REQUEST_CODE = 30001

        /**
         * Carries no extras, so onCreate starts from a new PNTimeRange with index -1.
         */
        fun getActivityIntent(ctx: Context): Intent =
            Intent(ctx, RuleTimePickerActivity::class.java)

        /**
         * Opens the editor on an existing range together with its position. The result carries
         * both back to the caller.
         */
        fun getActivityIntent(ctx: Context,
                              timeRange: PNTimeRange,
                              index: Int): Intent =
            Intent(ctx, RuleTimePickerActivity::class.java).apply {
                putExtra(EXTRA_TIME_RANGE, timeRange)
                putExtra(EXTRA_TIME_RANGE_INDEX, index)
            }
    }
}
