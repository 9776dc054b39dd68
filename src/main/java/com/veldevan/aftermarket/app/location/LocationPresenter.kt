/*
 * Loads the last known position of every locally stored insured vehicle and hands the view a list
 * of location items. loadItemLocations reads the vehicles and sends one asynchronous position
 * request per vehicle. It counts the open replies in unfinishedRequestsCount. Each callback,
 * whether it succeeded or not, calls checkIfAllLocationsReceived, which reports once the count
 * reaches zero. subscribe must come before loading for status callbacks to arrive. After
 * unSubscribe, results that arrive later are discarded.
 */
package com.veldevan.aftermarket.app.location

import com.veldevan.aftermarket.app.MyApplication
import com.veldevan.aftermarket.dal.InsuredVehicleTable
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.InsuredVehicle
import com.veldevan.portalapiclient.models.UnitLocation

internal class LocationPresenter : LocationScreenContract.Presenter {

    private var view: LocationScreenContract.View? = null

    override fun subscribe(view: LocationScreenContract.View) {
        this.view = view
    }

    override fun unSubscribe() {
        view = null
    }

    override fun loadItemLocations() {
        view?.onLoadingStatusChange(true)
        val policyDb = InsuredVehicleTable(MyApplication.getInstance())
        val insuredVehicles = policyDb.all
        policyDb.dispose()
        // The count is set before any request goes out, so every callback decrements from the full
        // total.
        unfinishedRequestsCount = insuredVehicles.size
        if (unfinishedRequestsCount == 0) {
            view?.onLoadingStatusChange(false)
            view?.onLocationItemsLoaded(ArrayList())
            return
        }

        // Each reply fills only its own slot i, so results keep the vehicle order whatever order
        // replies arrive in. Failed or empty replies leave their slot null.
        val locationsList = arrayOfNulls<LocationItem>(unfinishedRequestsCount)
        for (i in insuredVehicles.indices) {
            PortalApiClient.getInstance().getVehicleLastKnownPosition(insuredVehicles[i].policyVehicleUnitId
            ) { response ->
                if(response.isSuccessful) {
                    val unitLocation = response.result as UnitLocation?
                    if(unitLocation != null) {
                        // Vehicles where the user holds all permissions become MY_CAR, and all
                        // others become SHARED_CAR.
                        locationsList[i] = LocationItem(
                                insuredVehicles[i].policyVehicleUnitId.toString(),
                                insuredVehicles[i].fullFriendlyName,
                                if (insuredVehicles[i].userHasAllPermissionsGranted())
                                    LocationItem.Type.MY_CAR
                                else
                                    LocationItem.Type.SHARED_CAR,
                                unitLocation.location, unitLocation.formattedTimestamp(), unitLocation.position
                        )
                    }
                }
                checkIfAllLocationsReceived(locationsList, insuredVehicles)
            }
        }
    }

    private var unfinishedRequestsCount = 0

    private fun checkIfAllLocationsReceived(locationsList: Array<LocationItem?>, insuredVehicles: Array<InsuredVehicle>) {
        unfinishedRequestsCount--
        if (unfinishedRequestsCount == 0) {
            if (view == null || view!!.isClosing) {
                return
            }
            // Null slots are dropped. For example, three vehicles with one failed reply yield two
            // items.
            val notNullItems = ArrayList(locationsList.asList().filterNotNull())
            view?.onLoadingStatusChange(false)
            view?.onLocationItemsLoaded(notNullItems)
        }
    }
}
