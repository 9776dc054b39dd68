package com.veldevan.aftermarket.app.poi

import com.veldevan.aftermarket.app.poi.db.relations.PNRuleFullSet
import com.veldevan.portalapiclient.ServiceResponse
import com.veldevan.portalapiclient.models.poi.PlaceRule
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

suspend fun PlacesFragment.updateReachLocationRule(ruleEdited: PNRuleFullSet, response: ServiceResponse<PlaceRule>) {
    // The reload starts only after replaceReachLocationRule completes, so the list shows the applied
    // rule.
    GlobalScope.async {
        replaceReachLocationRule(this@updateReachLocationRule, ruleEdited, response)
    }.await()
    reloadAdapterAsync().await()
}
