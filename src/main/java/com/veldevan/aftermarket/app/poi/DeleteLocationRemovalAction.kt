/*
 * Wraps the list update after a location is deleted as a no-argument function, so it can be handed
 * to `deleteRulesAsync` as a callback. When invoked, it runs `DeleteLocationUpdateTask` with
 * exactly the eight values this action was built with.
 */
package com.veldevan.aftermarket.app.poi

import com.veldevan.aftermarket.app.poi.accordion.models.ChildItem

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class DeleteLocationRemovalAction(private val hasOtherLocationItems: Boolean,
                                           private val fragment: PlacesFragment,
                                           private val parentPosition: Int,
                                           private val parentChildList: List<ChildItem>,
                                           private val anotherLocationIndex: Int?,
                                           private val childPosition: Int,
                                           private val locationChildItem: ChildItem,
                                           private val itemsToBeRemoved: List<ChildItem>) : () -> Unit {
    override operator fun invoke() {
        // Runs on the main dispatcher because the task changes adapter lists and sends adapter
        // notifications. `invoke` returns at once and does not wait for the task to finish.
        GlobalScope.launch(Dispatchers.Main) {
            DeleteLocationUpdateTask(
                    hasOtherLocationItems,
                    fragment,
                    parentPosition,
                    parentChildList,
                    anotherLocationIndex,
                    childPosition,
                    locationChildItem,
                    itemsToBeRemoved).run()
        }
    }
}
