/*
 * Updates the places adapter after a location's rules are deleted. It either drops that location's
 * slice of children or the whole parent, notifying the adapter of the matching range. It then
 * loads the location's remaining rules. If it has no primary or secondary rules left, it deletes
 * the location on the server, and only on success deletes it from the local database.
 */
package com.veldevan.aftermarket.app.poi

import com.veldevan.aftermarket.app.poi.accordion.models.ChildItem
import com.veldevan.aftermarket.utils.showServerError
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.ServiceResponse

internal class DeleteLocationUpdateTask(
        private val hasOtherLocationItems: Boolean,
        private val fragment: PlacesFragment,
        private val parentPosition: Int,
        private val parentChildList: List<ChildItem>,
        private val anotherLocationIndex: Int?,
        private val childPosition: Int,
        private val locationChildItem: ChildItem,
        private val itemsToBeRemoved: List<ChildItem>
) {
    suspend fun run() {
        if (hasOtherLocationItems) {
            val parentItem = fragment.placesAdapter.parentList[parentPosition]
            // Replaces the parent's children with a new list that leaves out the removed items,
            // before the adapter is notified.
            parentItem.childItems = parentChildList.filterNot { itemsToBeRemoved.contains(it) }.toMutableList()
            val nextLocation = anotherLocationIndex ?: parentChildList.size
            // Matches the slice chosen in `DeleteLocationRulesTask`. For example, with
            // `childPosition` 2 and the next location at 4, 2 children are removed starting at 2.
            val itemsRemovedCount = nextLocation - childPosition
            fragment.placesAdapter.notifyChildRangeRemoved(parentPosition, childPosition, itemsRemovedCount)
        } else {
            // remove parent
            fragment.placesAdapter.parentList.removeAt(parentPosition)
            // The parent is removed from `parentList` before notifying, so the adapter data and
            // the notification agree.
            fragment.placesAdapter.notifyParentRemoved(parentPosition)

            // check if there is no parent items left => notify fragment
            if (fragment.placesAdapter.parentList.isEmpty()) {
                // If the listener is null, nothing is told.
                fragment.fragmentEventsListener?.onAllRulesDeleted()
            }
        }

        // The tag is read as the location's id. The location counts as unused only when it appears
        // in neither primary nor secondary rules.
        val locationWithRules = fragment.getLocationWithRulesAsync(locationChildItem.tag.toLong()).await()
        if (locationWithRules.primaryRules.isEmpty() && locationWithRules.secondaryRules.isEmpty()) {
            // if this location has no rules then delete it
            PortalApiClient.getInstance().deleteUserPlace(locationChildItem.tag.toLong()) { response ->
                handleDeleteResponse(fragment, locationChildItem, response!!)
            }
        }
    }

    /**
     * On success, starts the local deletion without awaiting it. On failure, it shows the server
     * error and the local record stays.
     */
    private fun handleDeleteResponse(fragment: PlacesFragment, locationChildItem: ChildItem, response: ServiceResponse<*>) {
        if (response.isSuccessful) {
            // location has been successfully deleted on the server => delete the location from the local database
            fragment.deleteLocationAsync(locationChildItem.tag.toLong())
        } else {
            showServerError(response)
        }
    }
}
