/*
 * Copies the location id and duration from a returned Intent onto the rule item being edited,
 * looks up the location's name in the loaded locations list, then refreshes that adapter row and
 * re-runs validation.
 */
package com.veldevan.aftermarket.app.poi

import android.content.Intent
import com.veldevan.aftermarket.app.poi.accordion.models.RuleChildItem
import com.veldevan.aftermarket.app.poi.db.entities.PNLocation

internal suspend fun RulesDefinitionFragment.updateRuleReachAnotherLocItem(data: Intent?, rulesParentIndex: Int, indexOfEditedRule: Int) {
    // A missing extra yields -1 and a null Intent yields null; if no loaded location matches, the
    // name stays null.
    val locationId = data?.getLongExtra("LOCATION_EXTRA", -1L)
    val secondaryLocations: List<PNLocation> = loadLocationsListAsync().await()
    val secondaryLocationName = secondaryLocations.find { it.id == locationId }?.name
    val duration = data?.getLongExtra("DURATION_EXTRA", -1L)
    val parentItem = adapter.parentList[rulesParentIndex]
    val childRuleToUpdate = parentItem?.childItems?.get(indexOfEditedRule)
    // Items of any other type are left unchanged and no refresh happens.
    if (childRuleToUpdate is RuleChildItem) {
        childRuleToUpdate.secondaryLocationId = locationId
        childRuleToUpdate.secondaryLocationName = secondaryLocationName
        childRuleToUpdate.timeToReachSecondaryLocation = duration
        adapter.notifyChildChanged(rulesParentIndex, indexOfEditedRule)
        validateData()
    }
}
