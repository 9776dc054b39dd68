/*
 * Replaces the edited rule in the local PNDatabase, keyed by the id of the PlaceRule returned in
 * the server response.
 */
package com.veldevan.aftermarket.app.poi

import com.veldevan.aftermarket.app.poi.db.PNDatabase
import com.veldevan.aftermarket.app.poi.db.relations.PNRuleFullSet
import com.veldevan.portalapiclient.ServiceResponse
import com.veldevan.portalapiclient.models.poi.PlaceRule

suspend fun replaceReachLocationRule(
    fragment: PlacesFragment,
    ruleEdited: PNRuleFullSet,
    response: ServiceResponse<PlaceRule>
) {
    val database = PNDatabase.getInstance(fragment.context)
    // The cast throws if the response result is not a PlaceRule.
    database.replaceRule(ruleEdited, (response.result as PlaceRule).id)
}
