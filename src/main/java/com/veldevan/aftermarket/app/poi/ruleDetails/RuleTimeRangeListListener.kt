package com.veldevan.aftermarket.app.poi.ruleDetails

/** Taps on a row of a rule's time ranges. */
interface RuleTimeRangeListListener {
    fun onTimeRangeItemClicked(index: Int)
    fun onTimeRangeDeleteButtonClicked(index: Int)
}
