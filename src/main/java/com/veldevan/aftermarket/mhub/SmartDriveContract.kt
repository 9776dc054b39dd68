package com.veldevan.aftermarket.mhub

/**
 * Unsent SmartDrive trips: the presenter counts and sends them, the view gets the results.
 */
interface SmartDriveContract {

    interface View {
        fun onUnsentTripsLoaded(tripCount: Int)

        fun tripTransferFinished(successfully: Boolean)

        fun isClosing(): Boolean
    }

    interface Presenter {
        fun subscribe(view: View)

        fun unSubscribe()

        fun loadUnsentTrips()

        fun sendAllTrips()
    }
}
