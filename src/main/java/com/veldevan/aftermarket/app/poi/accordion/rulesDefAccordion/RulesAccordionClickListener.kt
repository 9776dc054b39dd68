/*
 * Callbacks that the child rows raise: taps on add rows, quick definitions, locations, advanced
 * mode and parameterised rules, plus switch toggles, which arrive after the item's selected flag
 * has been updated.
 */
package com.veldevan.aftermarket.app.poi.accordion.rulesDefAccordion

import com.veldevan.aftermarket.app.poi.Rule
import com.veldevan.aftermarket.app.poi.accordion.models.ChildItem
import com.veldevan.aftermarket.app.poi.db.entities.PNTimeRange

interface RulesAccordionClickListener {
    fun onQuickDefClicked(ruleEnumId: Int)
    fun onLocationClicked(locationId: Int)
    fun onAddLocationClicked()
    fun onAddVehicleClicked()
    fun onAdvancedModeChosen()
    fun onSetRuleParamsClicked(rule: Rule, timeRanges: List<PNTimeRange>?, isRepeating: Boolean, secondaryLocationId: Long?, timeToReachSecondaryLocation: Long?)
    fun onSwitchChanged(childItem: ChildItem)
}
