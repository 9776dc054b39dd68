/*
 * Holds two vehicle maps for one person, keyed by subscription number; insertion order is kept,
 * and adding an existing subscription replaces its name.
 */
package com.veldevan.aftermarket.app.shares_screen

import java.util.LinkedHashMap

class SharePerson {

    val myVehicles = LinkedHashMap<Int, String>()
    val personVehicles = LinkedHashMap<Int, String>()

    fun addMyVehicle(subscription: Int, vehicleName: String) {
        myVehicles[subscription] = vehicleName
    }

    fun addPersonVehicle(subscription: Int, vehicleName: String) {
        personVehicles[subscription] = vehicleName
    }
}
