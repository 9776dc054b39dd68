/*
 * Acts as a no-argument function that removes one rule child from a group in the places adapter
 * and reports that removal.
 */
package com.veldevan.aftermarket.app.poi

import com.veldevan.aftermarket.app.poi.accordion.models.ChildItem
import com.veldevan.aftermarket.app.poi.accordion.models.RuleChildItem

class RuleDeleteCallback(
    private val fragment: PlacesFragment,
    private val parentPosition: Int,
    private val parentChildList: MutableList<ChildItem>,
    private val childPosition: Int,
    private val childItem: RuleChildItem
) : () -> Unit {
    override fun invoke() {
        removeChildItem()
    }

    private fun removeChildItem() {
        // Filtering by equality removes every child equal to childItem, while childPosition is
        // only reported and never checked against the list.
        fragment.placesAdapter.parentList[parentPosition].setChildItems(
            parentChildList.filter { it != childItem }.toMutableList()
        )
        fragment.placesAdapter.notifyChildRemoved(parentPosition, childPosition)
    }
}
