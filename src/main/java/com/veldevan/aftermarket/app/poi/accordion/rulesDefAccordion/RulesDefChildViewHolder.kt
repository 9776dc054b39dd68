/*
 * Fills one accordion row from a ChildItem and routes its interactions to a
 * RulesAccordionClickListener. bind sets the title, then, for parameterised rules, a details line
 * that shows the saved parameters in gray or a red prompt when they are missing. For selectable
 * items it syncs a switch whose changes write back to the item's selected flag. It also installs a
 * row click that dispatches on the item's type code from RulesAdapter, and it styles or wires the
 * title itself for quick definitions and locations.
 */
package com.veldevan.aftermarket.app.poi.accordion.rulesDefAccordion

import android.graphics.Paint
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.bignerdranch.expandablerecyclerview.ChildViewHolder
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.poi.Rule
import com.veldevan.aftermarket.app.poi.accordion.models.ChildItem
import com.veldevan.aftermarket.app.poi.accordion.models.RuleChildItem
import com.veldevan.aftermarket.app.poi.accordion.models.SelectableChildItem
import com.veldevan.aftermarket.utils.NewUtils

/**
 * Accordion child view holder class.
 * Manages basic actions on the child items
 */
class RulesDefChildViewHolder(itemView: View): ChildViewHolder<ChildItem>(itemView) {

    private val titleTextView: TextView = itemView.findViewById(R.id.child_title_text_view)
    /**
     * Nullable because not every row layout has a details line or a switch; each use goes through
     * ?. and is skipped where the view is missing.
     */
    private val detailsTextView: TextView? = itemView.findViewById(R.id.child_details_text_view)
    private val itemSwitch: SwitchCompat? = itemView.findViewById(R.id.item_switch)

    fun bind(childItem: ChildItem, childClickListener: RulesAccordionClickListener) {
        titleTextView.text = childItem.name

        // Rules with parameters show their defined parameters, or a hint to define them, below the title
        when (childItem) {
            is RuleChildItem -> if (childItem.type == RulesAdapter.CHILD_RULE_WITH_PARAMS) {
                // Only REACH_ANOTHER_POI_IN_GIVEN_TIME, MUST_BE_IN_GIVEN_TIME and
                // MUST_LEAVE_IN_GIVEN_TIME get a details line; any other rule hides it.
                when (childItem.rule) {
                    Rule.REACH_ANOTHER_POI_IN_GIVEN_TIME -> {
                        // An unselected rule hides the details; a selected one shows either its
                        // summary in gray or the red prompt to define parameters.
                        if (childItem.selected) {
                            val secondaryLocationId = childItem.secondaryLocationId
                            val reachTime = childItem.timeToReachSecondaryLocation
                            // The secondary location id and the reach time must both be non-null
                            // and above zero; for example, id 5 with time 0 still shows the red
                            // prompt.
                            if (secondaryLocationId != null && secondaryLocationId > 0 && reachTime != null && reachTime > 0) {
                                detailsTextView?.text = NewUtils.getReachAnotherPoiText(
                                    childItem.secondaryLocationName,
                                    childItem.timeToReachSecondaryLocation
                                )
                                detailsTextView?.setTextColor(itemView.resources.getColor(android.R.color.darker_gray))
                                detailsTextView?.visibility = View.VISIBLE
                            } else {
                                detailsTextView?.text =
                                    itemView.context.getString(R.string.poi_click_here_to_define_params)
                                detailsTextView?.setTextColor(itemView.resources.getColor(android.R.color.holo_red_light))
                                detailsTextView?.visibility = View.VISIBLE
                            }
                        } else {
                            detailsTextView?.visibility = View.GONE
                        }
                    }
                    Rule.MUST_BE_IN_GIVEN_TIME, Rule.MUST_LEAVE_IN_GIVEN_TIME -> {
                        if (childItem.selected) {
                            val gpsTimeRanges = childItem.timeRanges
                            // A null or empty list counts as undefined and shows the prompt;
                            // otherwise NewUtils formats the ranges into the gray summary.
                            if (gpsTimeRanges == null || gpsTimeRanges.isEmpty()) {
                                detailsTextView?.text =
                                    itemView.context.getString(R.string.poi_click_here_to_define_params)
                                detailsTextView?.setTextColor(itemView.resources.getColor(android.R.color.holo_red_light))
                                detailsTextView?.visibility = View.VISIBLE
                            } else {
                                detailsTextView?.text = NewUtils.getTimeRangesText(childItem.timeRanges)
                                detailsTextView?.setTextColor(itemView.resources.getColor(android.R.color.darker_gray))
                                detailsTextView?.visibility = View.VISIBLE
                            }
                        } else {
                            detailsTextView?.visibility = View.GONE
                        }
                    }
                    else -> {
                        detailsTextView?.visibility = View.GONE
                    }
                }
            }
        }

        // Remove the listener before updating the checked state so rebinding doesn't trigger it, then set it again
        if (childItem is SelectableChildItem) {
            itemSwitch?.setOnCheckedChangeListener(null)
            itemSwitch?.isChecked = childItem.selected
            itemSwitch?.setOnCheckedChangeListener { _, isChecked ->
                childItem.selected = isChecked
                childClickListener.onSwitchChanged(childItem)
            }
        }

        itemView.setOnClickListener {
            // Dispatches on the type code; types with no branch here, such as CHILD_VEHICLE,
            // CHILD_LOCATION and CHILD_RULE_SIMPLE, do nothing on a row tap.
            when (childItem.type) {
                RulesAdapter.CHILD_ADD_VEHICLE -> childClickListener.onAddVehicleClicked()
                RulesAdapter.CHILD_ADD_LOCATION -> childClickListener.onAddLocationClicked()
                RulesAdapter.CHILD_RULE_WITH_PARAMS -> {
                    // Only a RuleChildItem carries the rule and its parameters; a parameterised
                    // type code on another item class is ignored.
                    if (childItem is RuleChildItem) {
                        childClickListener.onSetRuleParamsClicked(
                            childItem.rule,
                            childItem.timeRanges,
                            childItem.isRepeating,
                            childItem.secondaryLocationId,
                            childItem.timeToReachSecondaryLocation
                        )
                    }
                }
                RulesAdapter.CHILD_ADVANCED_MODE -> childClickListener.onAdvancedModeChosen()
                // For quick definitions, the item's tag is passed as the rule enum id.
                RulesAdapter.CHILD_QUICK_DEF -> childClickListener.onQuickDefClicked(childItem.tag)
            }
        }

        // Make quick definitions underlined
        if (childItem.type == RulesAdapter.CHILD_QUICK_DEF) {
            // The OR keeps the other paint flags and adds only the underline.
            titleTextView.paintFlags = titleTextView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }

        // Set click action on the title of location items
        if (childItem.type == RulesAdapter.CHILD_LOCATION) {
            titleTextView.setOnClickListener {
                // The item's tag is sent here as the location id; this fires from the title,
                // separately from the row click above.
                childClickListener.onLocationClicked(childItem.tag)
            }
        }

    }
}
