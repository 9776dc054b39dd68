package com.veldevan.aftermarket.app.poi.ruleDetails

/** Taps on the destination places and the duration row of a "reach another place" rule. */
interface RuleReachAnotherLocationListener {
    fun onLocationClicked(locationId: Long)
    fun onDefineTimeClicked()
}
