/*
 * Text helpers for the screens. NewUtils formats opening-hour ranges and travel durations. The
 * top-level functions toast server errors, read font and number-locale strings from resources,
 * check the locale's layout direction and swap ASCII digits for locale digits.
 */
package com.veldevan.aftermarket.utils

import android.text.TextUtils
import android.widget.Toast
import androidx.core.text.TextUtilsCompat
import androidx.core.view.ViewCompat
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.MyApplication
import com.veldevan.aftermarket.app.poi.db.entities.PNTimeRange
import com.veldevan.portalapiclient.ServiceError
import com.veldevan.portalapiclient.ServiceResponse
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object NewUtils {
    /**
     * Each range becomes one line: its days as comma-separated short names in the default locale,
     * then start-end times. A null list gives "". For days [2, 3] in an English locale the line
     * starts "Mon, Tue " because Calendar.MONDAY is 2.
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
                // A single Calendar is reused, and only the weekday name of calendar.time is read
                // from it.
                calendar.set(Calendar.DAY_OF_WEEK, day)
                timeRangesText.append(daySdf.format(calendar.time))
            }

            if(it.days.isNotEmpty())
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

        // A null name becomes a blank, and a null or zero duration adds nothing after the space.
        return "${secondaryLocationName ?: " "} $duration"
    }

    /**
     * Whole seconds are split into hours and leftover minutes, and remaining seconds are dropped.
     * For example, 5,400,000 ms is 5400 s, which gives "( 1 <time_h> 30 <time_min> )". Under an
     * hour only minutes show, so 30,000 ms gives "( 0 <time_min> )".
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

fun showServerError(response: ServiceResponse<*>) {
  showServerError(response,false)
}

/**
 * The same toast, called on the response (`response.showServerError()`).
 */
@JvmName("showServerErrorOf")
fun ServiceResponse<*>.showServerError() = showServerError(this)

/**
 * Toasts the first non-empty of three messages: the server's errorMessage (used only when
 * useErrorMessage is true), the string mapped from errorCode, then the generic error string.
 */
fun showServerError(response: ServiceResponse<*>, useErrorMessage: Boolean) {
  val application = MyApplication.getInstance()
  var error = if (useErrorMessage) response.errorMessage else null

  if (TextUtils.isEmpty(error) && response.errorCode != null){
     error = application.getString(ServiceError.getErrorMessage(response.errorCode))
  }

  error = if (TextUtils.isEmpty(error)) application.getString(R.string.error) else error

  Toast.makeText(application, error, Toast.LENGTH_SHORT).show()
}

/**
 * True when any of the regular, bold or italic font path strings is not blank.
 */
fun appUsesCustomFonts():Boolean{
  val application = MyApplication.getInstance()
  var fontPath = application.getString(R.string.font_path_regular)
  if (!fontPath.isBlank()) return true

  fontPath = application.getString(R.string.font_path_bold)
  if (!fontPath.isBlank()) return true

  fontPath = application.getString(R.string.font_path_italic)
  if (!fontPath.isBlank()) return true

  return false;
}

fun isRtl(): Boolean {
    return TextUtilsCompat.getLayoutDirectionFromLocale(
        Locale.getDefault()
    ) == ViewCompat.LAYOUT_DIRECTION_RTL
  }

fun getNumberLocale():Locale{
  val localeStr = MyApplication.getInstance().getString(com.veldevan.aftermarket.R.string.number_locale)
  // An empty number_locale resource falls back to the default locale; otherwise the string is used
  // as a language code.
  return if (localeStr.isNullOrEmpty()) Locale.getDefault() else Locale(localeStr)
}

/**
 * String.format prints %d with the default locale's digits, so each ASCII digit is replaced by
 * that locale's digit. Where the locale uses ASCII digits, the string comes back unchanged.
 */
fun String.localizeDigits():String{
  var str : String = this
  str = str.replace("0",String.format("%d",0))
  str = str.replace("1",String.format("%d",1))
  str = str.replace("2",String.format("%d",2))
  str = str.replace("3",String.format("%d",3))
  str = str.replace("4",String.format("%d",4))
  str = str.replace("5",String.format("%d",5))
  str = str.replace("6",String.format("%d",6))
  str = str.replace("7",String.format("%d",7))
  str = str.replace("8",String.format("%d",8))
  str = str.replace("9",String.format("%d",9))

  return str
}
