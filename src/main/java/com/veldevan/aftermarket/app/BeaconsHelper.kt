/*
 * Holds beacon action names and bounds for the background scan periods. Its scanning hooks take
 * their arguments and do nothing, eventReceiver is always null, and backgroundBetweenScanPeriod
 * always reads -1, so callers can invoke any of them in any order without effect.
 */
package com.veldevan.aftermarket.app

import android.content.BroadcastReceiver
import android.content.Context

object BeaconsHelper {
	
	const val ACTION_IN_RANGE = "ACTION_IN_RANGE"
	const val ACTION_OUT_RANGE = "ACTION_OUT_RANGE"
	
	const val ACTION_PAIRED = "ACTION_PAIRED"
	const val ACTION_UNPAIRED = "ACTION_UNPAIRED"
	const val ACTION_UPDATED = "ACTION_UPDATED"
	
	val eventReceiver : BroadcastReceiver? = null
	
	const val MAX_BACKGROUND_BETWEEN_SCAN_PERIOD = 600000
	const val MIN_BACKGROUND_BETWEEN_SCAN_PERIOD = 10000
	const val MAX_BACKGROUND_SCAN_PERIOD = 3000
	const val MIN_BACKGROUND_SCAN_PERIOD = 1500
	
	@Suppress("UNUSED_PARAMETER")
	fun setBeaconScanningPeriods(newBackgroundScanPeriod: Long, newBackgroundBetweenScanPeriod: Long) {}
	
	@Suppress("UNUSED_PARAMETER")
	fun configure(context: Context) {}
	
	@Suppress("UNUSED_PARAMETER")
	fun onAppTerminate(context: Context) {}
	
	val backgroundBetweenScanPeriod: Int
		get() = -1
	
}
