/*
 * Sends one delete request per rule id, hands each successful id to afterRuleDeleted on its own
 * coroutine and shows a server error for each failed response.
 */
package com.veldevan.aftermarket.app.poi

import com.veldevan.aftermarket.utils.showServerError
import com.veldevan.portalapiclient.PortalApiClient
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

suspend fun deleteRules(
    ruleIdsToDelete: MutableList<Int>,
    callback: () -> Unit,
    fragment: PlacesFragment,
) {
    // Counts down as responses arrive; an empty list sends no request, so the callback is never
    // invoked.
    var pendingDeletes = ruleIdsToDelete.size

    ruleIdsToDelete.forEach { rId ->
        PortalApiClient.getInstance().deletePlaceRule(rId.toLong()) { response ->
            pendingDeletes--
            if (response!!.isSuccessful) {
                GlobalScope.launch {
                    // Runs once per successful delete and receives only rId.
                    afterRuleDeleted(fragment, mutableListOf(rId))
                }
            } else {
                response.showServerError()
            }
            // the callback fires once every delete request has answered
            if (pendingDeletes == 0) {
                callback.invoke()
            }
        }
    }
}
