/*
 * Starts the POI service after boot, but only when the configuration enables the place
 * notifications item and the rule database holds at least one rule. The rule count is read in a
 * background coroutine and awaited from a main-thread coroutine, so the service start runs on the
 * main thread.
 */
package com.veldevan.aftermarket

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.veldevan.aftermarket.app.poi.PlaceNotificationHelper
import com.veldevan.aftermarket.app.poi.db.PNDatabase
import com.veldevan.aftermarket.utils.ConfigurationHelper
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Boot receiver to start POI tracking after device restart
 */
class BootReceiver : BroadcastReceiver() {
	
	override fun onReceive(context: Context?, intent: Intent?) {
		if (Intent.ACTION_BOOT_COMPLETED == intent?.action){
			val conf = ConfigurationHelper.getInstance(context)
			if (conf.hasPlaceNotificationsNavigationItem()) {
				context?.let {
					GlobalScope.launch(Dispatchers.Main) {
						// GlobalScope.async with no dispatcher runs on Dispatchers.Default, so the
						// database query stays off the main thread while await suspends the
						// launched coroutine.
						val rulesCountAsync = getRulesCount(context)
						val rulesCount = rulesCountAsync.await()
						if (rulesCount > 0) {
							PlaceNotificationHelper.runPOIService(context)
						}
					}
				}
			}
		}
	}
	
	private fun getRulesCount(context: Context?): Deferred<Long> {
		return GlobalScope.async {
			return@async PNDatabase.getInstance(context).ruleDao.getRulesCount()
		}
	}
}
