/*
 * Keeps one view reference from subscribe until unSubscribe clears it.
 */
package com.veldevan.aftermarket.mhub

class SmartDrivePresenter : SmartDriveContract.Presenter {

    private var view: SmartDriveContract.View? = null

    override fun loadUnsentTrips() {

    }

    override fun sendAllTrips() {

    }

    override fun subscribe(view: SmartDriveContract.View) {
        this.view = view
    }

    override fun unSubscribe() {
        // Drops the presenter's hold on the detached view.
        this.view = null
    }
}
