/*
 * Builds a local PNRule from the server's PlaceRule response and the chosen rule, vehicle and
 * location items, saves it, then saves time ranges tied to the stored row's id and finally runs
 * the callback. Each save is awaited, so the steps run strictly in that order. Arrival and leaving
 * rules get one always-on range; other rules reuse the item's own ranges.
 */
package com.veldevan.aftermarket.app.poi

import com.veldevan.aftermarket.app.poi.accordion.models.ChildItem
import com.veldevan.aftermarket.app.poi.accordion.models.RuleChildItem
import com.veldevan.aftermarket.app.poi.db.entities.PNRule
import com.veldevan.aftermarket.app.poi.db.entities.PNTimeRange
import com.veldevan.portalapiclient.ServiceResponse
import com.veldevan.portalapiclient.models.poi.PlaceRule

suspend fun RulesDefinitionFragment.saveGeneratedRule(selectedRule: ChildItem, callback: () -> Unit, response: ServiceResponse<PlaceRule>, selectedVehicle: ChildItem,
                                                      selectedLocation: ChildItem, cooldownTimeout: Int) {
    val pnRule = PNRule()
    // The cast throws if the response result is not a PlaceRule.
    pnRule.id = (response.result as PlaceRule).id
    val selectedRuleChildItem = selectedRule as RuleChildItem
    pnRule.ruleId = selectedRuleChildItem.rule.ruleEnumId.toLong()
    pnRule.vehicleId = selectedVehicle.tag
    pnRule.enabled = true
    pnRule.primaryLocationId = selectedLocation.tag.toLong()
    // With no secondary location chosen, the primary one is reused: primary 5 and no secondary
    // gives secondary 5.
    pnRule.secondaryLocationId = selectedRuleChildItem.secondaryLocationId ?: pnRule.primaryLocationId
    pnRule.timeToReachSecondaryLocation = selectedRuleChildItem.timeToReachSecondaryLocation ?: 0L
    pnRule.cooldown = cooldownTimeout
    // The stored id is needed before any time range can be linked to it.
    val ruleStoredId = saveRuleToDB(pnRule).await()

    if (selectedRuleChildItem.rule == Rule.NOTIFY_WHEN_ARRIVING || selectedRuleChildItem.rule == Rule.NOTIFY_WHEN_LEAVING) {
        val timeRange = PNTimeRange.getAlwaysTimeRange()
        timeRange.ruleId = ruleStoredId
        saveTimeRangeToDB(timeRange).await()
    } else {
        val timeRanges = selectedRuleChildItem.timeRanges
        // With null time ranges nothing more is saved, but the callback still runs.
        if (timeRanges != null) {
            for (timeRange in timeRanges) {
                timeRange.ruleId = ruleStoredId
            }
            saveTimeRangesToDB(timeRanges).await()
        }
    }

    callback()
}
