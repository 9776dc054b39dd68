/*
 * Replaces the edited rule in the database under the id from the server response, reloads it by
 * that id, then swaps the matching rule child in the adapter and notifies that change.
 */
package com.veldevan.aftermarket.app.poi

import com.veldevan.aftermarket.app.poi.accordion.models.ChildItem
import com.veldevan.aftermarket.app.poi.accordion.models.RuleChildItem
import com.veldevan.aftermarket.app.poi.accordion.placesAccordion.PlacesAdapter
import com.veldevan.aftermarket.app.poi.db.relations.PNRuleFullSet
import com.veldevan.portalapiclient.ServiceResponse
import com.veldevan.portalapiclient.models.poi.PlaceRule
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

suspend fun updateSwitchedRule(
    response: ServiceResponse<PlaceRule>,
    fragment: PlacesFragment,
    ruleId: Int,
    ruleEdited: PNRuleFullSet,
) {
    val newRuleId = (response.result as PlaceRule).id

    // Awaited so the reload below reads the replaced rule.
    GlobalScope.async {
        replaceRuleInDatabase(fragment, ruleEdited, response)
    }.await()

    val newRule = fragment.loadRuleByIdAsync(newRuleId).await()

    var updateParentGroup: Int? = null
    var updateChildGroup: Int? = null
    // find the group and position of the switched rule
    for (groupIndex in 0 until fragment.placesAdapter.parentList.size) {
        val children = fragment.placesAdapter.parentList[groupIndex].childList

        var ruleInList: ChildItem? = null
        for (childIndex in children.indices) {
            ruleInList = children[childIndex]
            // Matches on the old ruleId, not newRuleId.
            if (ruleInList.type == PlacesAdapter.CHILD_RULE && ruleInList.tag == ruleId) {
                updateParentGroup = groupIndex
                updateChildGroup = childIndex
                break
            }
        }

        // A group with no match goes on to the next; ruleInList is the matched child only when the
        // inner loop broke.
        val childIndex = updateChildGroup ?: continue
        val rule = (ruleInList as RuleChildItem).rule
        // The new child is built from the old item's rule and the reloaded rule.
        children[childIndex] = fragment.createRuleChildItem(rule, newRule)
        break
    }
    // If no group holds the rule, nothing is changed or notified.
    if (updateParentGroup != null && updateChildGroup != null) {
        fragment.placesAdapter.notifyChildChanged(updateParentGroup, updateChildGroup)
    }
}
