package com.veldevan.aftermarket.app.poi.accordion.rulesDefAccordion

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.poi.accordion.models.ChildItem
import com.veldevan.aftermarket.app.poi.accordion.models.RulesDefParentItem

import timber.log.Timber

/**
 * The accordion items have several view types.
 *
 * This is the main adapter class for the accordion and implements the creation and binding
 * of parent and child accordion view holders
 *
 */

class RulesAdapter(context: Context, parentItemList: List<RulesDefParentItem>,
                            private val itemClickListener: RulesAccordionClickListener)
                        : ExpandableRecyclerAdapter<RulesDefParentItem, ChildItem, ParentSectionViewHolder, RulesDefChildViewHolder>(parentItemList) {

    /**
     * Created once from the adapter's context and reused for every holder.
     */
    private val inflater = LayoutInflater.from(context)

    /**
     * Called when ViewHolder is created for the parent items
     *
     * @param parentViewGroup ViewGroup to which the new ParentViewHolder
     *                                will be attached after being bound
     * @return ParentViewHolder that generic parent item contains
     */
    override fun onCreateParentViewHolder(parentViewGroup: ViewGroup, viewType: Int): ParentSectionViewHolder {
        // Every parent type uses the same header layout. Unknown types fall through to the same
        // layout, so a header is still created.
        return when(viewType) {
            PARENT_QUICK_DEF,
            PARENT_VEHICLE,
            PARENT_LOCATION,
            PARENT_RULES -> {
                val sectionView = inflater.inflate(R.layout.accordion_parent_view, parentViewGroup, false)
                ParentSectionViewHolder(sectionView)
            }
            else -> {
                val sectionView = inflater.inflate(R.layout.accordion_parent_view, parentViewGroup, false)
                ParentSectionViewHolder(sectionView)
            }
        }
    }

    /**
     * Called when ViewHolder is created for the child items
     *
     * @param childViewGroup ViewGroup to which the new ChildViewHolder
     *                               will be attached after being bound
     * @return ChildViewHolder that generic child item contains
     */
    override fun onCreateChildViewHolder(childViewGroup: ViewGroup, viewType: Int): RulesDefChildViewHolder {

        // Vehicle and location rows share the selection layout, and both "add" rows share the
        // add-item layout. Unknown child types get the quick-definition layout.
        val view = when(viewType) {
            CHILD_QUICK_DEF -> inflater.inflate(R.layout.accordion_quick_def_view, childViewGroup, false)
            CHILD_VEHICLE -> inflater.inflate(R.layout.accordion_selection_view, childViewGroup, false)
            CHILD_ADD_VEHICLE -> inflater.inflate(R.layout.accordion_add_item_view, childViewGroup, false)
            CHILD_LOCATION -> inflater.inflate(R.layout.accordion_selection_view, childViewGroup, false)
            CHILD_ADD_LOCATION -> inflater.inflate(R.layout.accordion_add_item_view, childViewGroup, false)
            CHILD_RULE_WITH_PARAMS -> inflater.inflate(R.layout.accordion_rule_with_params_view, childViewGroup, false)
            CHILD_RULE_SIMPLE -> inflater.inflate(R.layout.accordion_rule_view, childViewGroup, false)
            CHILD_ADVANCED_MODE -> inflater.inflate(R.layout.accordion_advanced_mode_view, childViewGroup, false)
            else -> inflater.inflate(R.layout.accordion_quick_def_view, childViewGroup, false)
        }

        // One holder class serves every child layout. It treats the details text and switch as
        // optional because only some layouts contain them.
        return RulesDefChildViewHolder(view)
    }

    /**
     * Called when ViewHolder is bound to the data of the parent item at position.
     *
     * @param parentSectionViewHolder ParentSectionViewHolder to bind
     * @param parentPosition Position of the parent item to bind
     * @param parentItem The ParentItem object that holds the generic parent item information
     */
    override fun onBindParentViewHolder(parentSectionViewHolder: ParentSectionViewHolder, parentPosition: Int, parentItem: RulesDefParentItem) {
        parentSectionViewHolder.bind(parentItem)
    }

    /**
     * Called when ViewHolder is bound to the data of the child item at position.
     *
     * @param childViewHolder ChildViewHolder to bind
     * @param parentPosition  Position of the parent item that contains the child item to bind.
     * @param childPosition   Position of the child item to bind.
     * @param childItem       The ChildItem object that holds the generic child item information
     */
    override fun onBindChildViewHolder(childViewHolder: RulesDefChildViewHolder, parentPosition: Int, childPosition: Int, childItem: ChildItem) {
        childViewHolder.bind(childItem, itemClickListener)
    }

    /**
     * Return the view type at {@code parentPosition}.
     *
     * @param parentPosition Position of the parent item of interest.
     * @return view type
     */
    override fun getParentViewType(parentPosition: Int): Int {
        // The item's type must be one of the PARENT_* constants, or isParentViewType will not
        // treat the row as a parent.
        return parentList[parentPosition].type
    }

    /**
     * @param parentPosition Position of the parent associated with the child of interest.
     * @param childPosition  Position of the child of interest.
     * @return view type
     */
    override fun getChildViewType(parentPosition: Int, childPosition: Int): Int {
        // getChildAtPosition can return null when the adapter data and positions disagree.
        val childItem: ChildItem? = parentList[parentPosition].getChildAtPosition(childPosition)
        if (childItem == null) {
            Timber.w("childItem == null, check adapter data set")
        }
        // A missing child is logged and reported as type 0 instead of throwing.
        return childItem?.type ?: 0
    }

    /**
     * Determines whether the view type in an item view type is considered to be a parent view.
     * Returns "true" only for the parent view types defined in this adapter
     *
     * @param viewType integer representation of viewtype
     * @return boolean representing whether the item of the viewtype is a parent view.
     */
    override fun isParentViewType(viewType: Int): Boolean {
        // Parent and child types must not overlap. The library uses this check to decide which
        // create and bind methods to call for a row.
        return viewType == PARENT_QUICK_DEF || viewType == PARENT_VEHICLE || viewType == PARENT_LOCATION || viewType == PARENT_RULES
    }

    /**
     * Parent types are 0–3 and child types start at 100, which keeps the two ranges apart for
     * isParentViewType.
     */
    companion object {
        const val PARENT_QUICK_DEF = 0
        const val PARENT_VEHICLE = 1
        const val PARENT_LOCATION = 2
        const val PARENT_RULES = 3

        const val CHILD_QUICK_DEF = 100
        const val CHILD_VEHICLE = 101
        const val CHILD_ADD_VEHICLE = 102
        const val CHILD_LOCATION = 103
        const val CHILD_ADD_LOCATION = 104
        const val CHILD_RULE_SIMPLE = 106
        const val CHILD_RULE_WITH_PARAMS = 107
        const val CHILD_ADVANCED_MODE = 108
    }
}
