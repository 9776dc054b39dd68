package com.veldevan.aftermarket.app.poi.accordion.placesAccordion

import com.veldevan.aftermarket.app.poi.accordion.models.ChildItem
import com.veldevan.aftermarket.app.poi.accordion.models.RuleChildItem

/** Taps in the places accordion: a vehicle's new-place button, a place's edit/delete, a rule's switch, menu and row. */
interface PlacesAccordionClickListener {
    fun onLocationEditClicked(locationId: Int)
    fun onLocationDeleteClicked(parentPosition: Int, childItem: ChildItem)
    fun onRuleSwitchClicked(ruleId: Int, enabled: Boolean)
    fun onRuleMoreButtonClicked(childItem: RuleChildItem, parentPosition: Int)
    fun onRuleClicked(childItem: RuleChildItem)
    fun onNewPoiClicked(vehicleId: Int)
}
