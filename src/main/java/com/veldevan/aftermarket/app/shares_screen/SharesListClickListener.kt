/*
 * Callbacks for removing an entry from the shares list, with the row's index.
 */
package com.veldevan.aftermarket.app.shares_screen

interface SharesListClickListener {
    fun onMyVehicleRemoveClicked(subscription: Int, userName: String, itemIndex: Int)
    fun onPersonVehicleRemoveClicked(subscription: Int, itemIndex: Int)
}
