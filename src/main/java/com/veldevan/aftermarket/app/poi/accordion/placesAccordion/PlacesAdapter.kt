/*
 * Builds and binds the views of the places accordion from a list of parent items. The library
 * calls the create and bind hooks; parent rows get the click listener, and child rows get it plus
 * their parent's position. Each child's type picks its layout.
 */
package com.veldevan.aftermarket.app.poi.accordion.placesAccordion

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.poi.accordion.models.ChildItem
import com.veldevan.aftermarket.app.poi.accordion.models.PlacesParentItem

/**
 * The places accordion: a section per vehicle, its rows the vehicle's places (type 100), each
 * followed by its rules (type 101).
 */
class PlacesAdapter(context: Context, parentList: List<PlacesParentItem>,
                    private val placesAccordionClickListener: PlacesAccordionClickListener)
    : ExpandableRecyclerAdapter<PlacesParentItem, ChildItem, PlacesParentViewHolder, PlacesChildViewHolder>(parentList) {

    private val inflater = LayoutInflater.from(context)

    override fun onCreateParentViewHolder(parentViewGroup: ViewGroup, viewType: Int) =
        PlacesParentViewHolder(inflater.inflate(R.layout.accordion_place_parent_view, parentViewGroup, false))

    /**
     * Type 101 inflates the rule layout; every other child type, such as 100, gets the place
     * layout.
     */
    override fun onCreateChildViewHolder(childViewGroup: ViewGroup, viewType: Int) = PlacesChildViewHolder(
        inflater.inflate(if (viewType == CHILD_RULE) R.layout.accordion_place_rule_view else R.layout.accordion_place_location_view, childViewGroup, false))

    override fun onBindParentViewHolder(parentViewHolder: PlacesParentViewHolder, parentPosition: Int, parent: PlacesParentItem) =
        parentViewHolder.bind(parent, placesAccordionClickListener)

    override fun onBindChildViewHolder(childViewHolder: PlacesChildViewHolder, parentPosition: Int, childPosition: Int, child: ChildItem) =
        childViewHolder.bind(child, placesAccordionClickListener, parentPosition)

    /**
     * The child's own type field is used as the view type, so it must match what
     * onCreateChildViewHolder expects.
     */
    override fun getChildViewType(parentPosition: Int, childPosition: Int) = parentList[parentPosition].childList[childPosition].type

    /**
     * Only type 0 counts as a parent view, so child types must differ from it.
     */
    override fun isParentViewType(viewType: Int) = viewType == PARENT_VEHICLE

    companion object {
        const val PARENT_VEHICLE = 0
        const val CHILD_RULE = 101
    }
}
