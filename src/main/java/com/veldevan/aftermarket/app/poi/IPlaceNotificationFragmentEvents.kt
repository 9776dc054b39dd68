package com.veldevan.aftermarket.app.poi

/** What the places screens tell the container that holds them. */
interface IPlaceNotificationFragmentEvents {
    fun onAllRulesDeleted()
    fun onRulesCreated()
}
