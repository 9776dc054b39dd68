/*
 * Reads a rule id and selected vehicle ids from a result intent, loads that rule and passes both
 * to assignRuleToOtherVehicles.
 */
package com.veldevan.aftermarket.app.poi

import android.content.Intent

suspend fun assignRuleFromResult(data: Intent?, fragment: PlacesFragment) {
    val ruleId = data?.getIntExtra("RULE_ID_EXTRA", -1)
    val selectVList = data?.getIntArrayExtra("SELECTED_VEHICLES_ID_LIST_EXTRA")
    val ruleEdited = fragment.loadRuleByIdAsync(ruleId?.toLong() ?: -1L).await()

    fragment.assignRuleToOtherVehicles(ruleEdited, selectVList)
}
