/*
 * Finds which children of one accordion parent belong to the location being deleted and collects
 * the rule ids among them. It then asks the fragment to delete those rules and passes a
 * `DeleteLocationRemovalAction` to update the list afterwards.
 */
package com.veldevan.aftermarket.app.poi

import com.veldevan.aftermarket.app.poi.accordion.models.ChildItem
import com.veldevan.aftermarket.app.poi.accordion.models.RuleChildItem

internal class DeleteLocationRulesTask(private val childPosition: Int,
                                       private val parentChildList: List<ChildItem>,
                                       private val fragment: PlacesFragment,
                                       private val parentPosition: Int,
                                       private val locationChildItem: ChildItem) {
    suspend fun run() {
        // Scans after `childPosition` for the next child whose type is 100. For example, with 6
        // children, `childPosition` 2 and type 100 at index 4, the result is 4. It is null if none
        // follows.
        val nextLocationIndex = ((childPosition + 1) until parentChildList.size).firstOrNull { parentChildList[it].type == 100 }
        // The location keeps its parent when it is not the first child or when another location
        // follows it.
        val hasOtherLocationItems = childPosition > 0 || nextLocationIndex != null
        val itemsToBeRemoved: List<ChildItem> = if (hasOtherLocationItems) {
            // For example, `subList(2, 4)` covers indices 2 and 3. With no next location, the
            // slice runs to the end of the list.
            parentChildList.subList(childPosition, nextLocationIndex ?: parentChildList.size)
        } else {
            parentChildList
        }
        // Only `RuleChildItem` entries count, and their tags are used as rule ids.
        val ruleIdsToDelete = itemsToBeRemoved.filterIsInstance<RuleChildItem>().map { it.tag }
        fragment.deleteRulesAsync(ruleIdsToDelete, DeleteLocationRemovalAction(
                hasOtherLocationItems,
                fragment,
                parentPosition,
                parentChildList,
                nextLocationIndex,
                childPosition,
                locationChildItem,
                itemsToBeRemoved)).await()
    }
}
