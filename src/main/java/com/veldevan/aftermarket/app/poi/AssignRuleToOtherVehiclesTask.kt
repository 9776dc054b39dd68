/*
 * Creates a local copy of an edited rule for another vehicle, then copies that rule's time ranges
 * to the new copy and refreshes the list. The new rule takes its `id` from the server response and
 * everything else from `ruleEdited`, with `vehicleId` set to `selectedVehicleId`. The steps run
 * strictly in order: the rule must be saved first, because its returned id links the time ranges,
 * and the adapter reloads last so it sees both.
 */
package com.veldevan.aftermarket.app.poi

import com.veldevan.aftermarket.app.poi.db.entities.PNRule
import com.veldevan.aftermarket.app.poi.db.entities.PNTimeRange
import com.veldevan.aftermarket.app.poi.db.relations.PNRuleFullSet
import com.veldevan.portalapiclient.ServiceResponse
import com.veldevan.portalapiclient.models.poi.PlaceRule

internal class AssignRuleToOtherVehiclesTask(
    private val fragment: PlacesFragment,
    private val ruleEdited: PNRuleFullSet,
    private val response: ServiceResponse<PlaceRule>,
    private val selectedVehicleId: Int
) {
    suspend fun run() {
        val rule = PNRule()
        rule.ruleId = ruleEdited.rule.ruleId
        // The cast requires the response result to be a `PlaceRule`. Its `id` comes from the
        // server, while `ruleId` is copied from the edited rule.
        rule.id = (response.result as PlaceRule).id
        rule.vehicleId = selectedVehicleId
        rule.enabled = ruleEdited.rule.enabled
        rule.primaryLocationId = ruleEdited.rule.primaryLocationId
        rule.secondaryLocationId = ruleEdited.rule.secondaryLocationId
        rule.timeToReachSecondaryLocation = ruleEdited.rule.timeToReachSecondaryLocation
        rule.cooldown = ruleEdited.rule.cooldown
        // Waiting here yields the saved rule's id, which every copied time range needs.
        val ruleId = fragment.saveRuleToDBAsync(rule).await()

        // save new time ranges if there were any time ranges for this rule
        if (!ruleEdited.timeRanges.isNullOrEmpty()) {
            // New `PNTimeRange` objects are built so that each one points at the new rule id.
            val timeRanges = ruleEdited.timeRanges.map {
                val timeRange = PNTimeRange()
                timeRange.ruleId = ruleId
                timeRange.startTime = it.startTime
                timeRange.endTime = it.endTime
                timeRange.days = it.days
                timeRange
            }
            fragment.saveTimeRangesToDBAsync(timeRanges).await()
        }
        fragment.reloadAdapterAsync().await()
    }
}
