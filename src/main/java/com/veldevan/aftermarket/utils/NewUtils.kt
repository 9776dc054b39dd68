package com.veldevan.aftermarket.utils

import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.MyApplication
import com.veldevan.aftermarket.app.poi.db.entities.PNTimeRange
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object NewUtils {
    /**
     * Gives one line per range: day abbreviations in the default locale, comma-separated, then a
     * space and "start-end". E.g. days [2, 4] start "Mon, Wed " in English. A null or empty list
     * gives "".
     */
    fun getTimeRangesText(timeRanges: List<PNTimeRange>?): String {
        val daySdf = SimpleDateFormat("EEE", Locale.getDefault())
        val calendar: Calendar = Calendar.getInstance()


        val timeRangesText = StringBuilder()

        timeRanges?.forEach {

            if(timeRangesText.isNotEmpty()) {
                timeRangesText.append("\n")

            }

            it.days.forEachIndexed { index, day ->
                if(index > 0) {
                    timeRangesText.append(", ")
                }
                // day is a Calendar.DAY_OF_WEEK value (1 = Sunday), and only the weekday name of
                // the resulting date is used.
                calendar.set(Calendar.DAY_OF_WEEK, day)
                timeRangesText.append(daySdf.format(calendar.time))
            }

            if(timeRangesText.isNotEmpty())
                timeRangesText.append(" ")

            timeRangesText.append(it.formatStartTime() + "-" + it.formatEndTime())
        }

        return timeRangesText.toString()
    }

    fun getReachAnotherPoiText(
        secondaryLocationName: String?,
        timeToReachSecondaryLocation: Long?
    ): String {
        val duration = formatDurationText(timeToReachSecondaryLocation)

        // A null name becomes a single space, and an empty duration leaves a trailing space.
        return "${secondaryLocationName ?: " "} $duration"
    }

    /**
     * Null or 0 gives "", and leftover seconds are dropped. E.g. 5,430,000 ms = 5430 s gives "( 1
     * h 30 min )" with localized units. Under an hour only minutes show, and under a minute gives
     * "( 0 min )".
     */
    fun formatDurationText(durationMillis: Long?): String {
        if (durationMillis == null || durationMillis == 0L)
            return ""

        val durationSeconds = durationMillis / 1000
        val hours: Int = (durationSeconds / 3600).toInt()
        val minutes: Int = ((durationSeconds % 3600) / 60).toInt()

        val timeHours =
            MyApplication.getInstance().applicationContext!!.getString(R.string.time_h)
        val timeMinutes =
            MyApplication.getInstance().applicationContext!!.getString(R.string.time_min)

        return if (hours == 0)
            "( $minutes $timeMinutes )"
        else
            "( $hours $timeHours $minutes $timeMinutes )"
    }
}
