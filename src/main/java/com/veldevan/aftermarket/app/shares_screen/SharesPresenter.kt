/*
 * Loads and changes vehicle sharing between the signed-in user and other people, and reports every
 * outcome to an attached view. A load sends one request for accepted shares plus one per own
 * vehicle, merges all answers into sharePersons keyed by person name, and delivers the map only
 * when a shared counter reaches zero. A generation number causes answers from an older load to be
 * ignored. The share-code, link, revoke and remove actions each show loading, call the portal
 * client, then clear loading and report success or error, skipping a detached or closing view.
 */
package com.veldevan.aftermarket.app.shares_screen

import com.veldevan.aftermarket.app.MyApplication
import com.veldevan.aftermarket.utils.LoginHelperCore
import com.veldevan.aftermarket.utils.Utils
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.SharingCode
import com.veldevan.portalapiclient.models.VehicleUser

class SharesPresenter : SharesContract.Presenter {

    /**
     * Null between unSubscribe and the next subscribe; every callback goes through view?. so
     * results arriving then are dropped.
     */
    private var view: SharesContract.View? = null

    /**
     * Keyed by person name, with donor names from accepted shares and user names from own-vehicle
     * user lists in one map, so one person can hold both kinds of vehicle. The view receives this
     * same instance, which the next load clears.
     */
    private val sharePersons: MutableMap<String, SharePerson> = mutableMapOf()

    /**
     * Requests of the current load still outstanding; for example two own vehicles give 3, and the
     * list is delivered when the third answer arrives.
     */
    private var unfinishedRequestsCount: Int = 0

    /**
     * Raised by each load; callbacks compare it with the value they captured, so a stale answer
     * neither writes to the map nor decrements the counter.
     */
    private var loadGeneration: Int = 0

    //VIEW
    override fun subscribe(view: SharesContract.View) {
        this.view = view
    }

    override fun unSubscribe() {
        this.view = null
    }

    //LOGIC
    override fun loadPersonsList() {
        view?.onLoadingStatusChange(true)
        // The data load starts only from reloadSelf's callback, so it runs after that call
        // completes.
        LoginHelperCore.reloadSelf { loadPersonsListData() }
    }

    private fun loadPersonsListData() {
        // Null ids are dropped before counting so the counter matches the number of
        // getVehicleUsers calls made below.
        val myVehiclesIds: List<Int> = Utils.getUserVehiclesIdsList().filterNotNull()

        // One request per own vehicle plus one for the accepted shares
        val generation = ++loadGeneration
        // With no own vehicles this is 1 and only the accepted-shares answer is awaited.
        unfinishedRequestsCount = myVehiclesIds.size + 1
        sharePersons.clear()

        // A failed answer still reaches checkIfAllVehicleUsersLoaded, so the list is delivered
        // with whatever the other requests added.
        PortalApiClient.getInstance().getActiveAcceptedShares { res ->
            if (generation != loadGeneration) return@getActiveAcceptedShares
            if (res.isSuccessful) {
                for (share in res.result!!) {
                    val personVehicleId = share.subscriptionId
                    // Shares on the user's own vehicles are skipped here; those come in through
                    // the per-vehicle user lists.
                    if (!myVehiclesIds.contains(personVehicleId)) {
                        val donorName = share.donorName
                        val donor = sharePersons[donorName] ?: SharePerson()
                        // A donor is stored only once one of their vehicles resolves through
                        // Utils.getVehicle, so donors whose vehicles are all unknown never appear.
                        if (Utils.getVehicle(personVehicleId) != null) {
                            val vehicleName = Utils.getVehicle(personVehicleId).fullFriendlyName
                            donor.addPersonVehicle(personVehicleId, vehicleName)
                            sharePersons[donorName] = donor
                        }
                    }
                }
            }
            checkIfAllVehicleUsersLoaded()
        }

        for (myVehicleId in myVehiclesIds) {
            PortalApiClient.getInstance().getVehicleUsers(myVehicleId) { res ->
                if (generation != loadGeneration) return@getVehicleUsers
                if (res.isSuccessful) {
                    processVehicleUsersResponse(res.result, myVehicleId)
                }
                checkIfAllVehicleUsersLoaded()
            }
        }
    }

    private fun checkIfAllVehicleUsersLoaded() {
        unfinishedRequestsCount--
        if (unfinishedRequestsCount == 0) {
            view?.let {
                // When closing, the loading indicator is left on and the list is not delivered.
                if (it.isClosing) {
                    return
                }
                it.onLoadingStatusChange(false)
                it.onPersonsListLoaded(sharePersons)
            }
        }
    }

    private fun processVehicleUsersResponse(vehicleUserList: List<VehicleUser>?, myVehicleId: Int) {
        vehicleUserList?.let {
            val myName = PortalApiClient.getInstance().username
            for (user in it) {
                val personUsername = user.userName
                // Skips the signed-in user's own entry, compared by username, so they are not
                // listed as someone they share with.
                if (myName == personUsername) {
                    continue
                }

                val donor = sharePersons[user.userName] ?: SharePerson()
                if (Utils.getVehicle(myVehicleId) != null) {
                    val vehicleName = Utils.getVehicle(myVehicleId).fullFriendlyName
                    donor.addMyVehicle(myVehicleId, vehicleName)
                    sharePersons[user.userName] = donor
                }
            }
        }
    }

    override fun requestShareCode(userId: String) {
        view?.onLoadingStatusChange(true)
        PortalApiClient.getInstance().requestSharingCode(userId) { res ->
            view?.let {
                if (it.isClosing ) {
                    return@requestSharingCode
                }

                it.onLoadingStatusChange(false)
                if (res.isSuccessful) {
                    // A successful result is cast to SharingCode and only its sharingCode string
                    // reaches the view.
                    val sharingCode = res.result as SharingCode
                    it.onSharingCodeLoaded(sharingCode.sharingCode)
                } else {
                    it.onNetworkError(res.errorCode, res.errorMessage)
                }
            }
        }
    }

    override fun sendLinkRequest(userId: String, enteredCode: String) {
        view?.onLoadingStatusChange(true)
        // Links MyApplication's appUserId using the code the user entered.
        PortalApiClient.getInstance().linkWithShare(MyApplication.getInstance().appUserId, enteredCode) { res ->
            view?.let {
                if (it.isClosing) {
                    return@linkWithShare
                }

                it.onLoadingStatusChange(false)
                if (res.isSuccessful) {
                    it.onLinkedSuccessfully()
                } else {
                    it.onNetworkError(res.errorCode, res.errorMessage)
                }
            }
        }
    }

    override fun revokeSharingWithUser(subscription: Int, userName: String, itemIndex: Int) {
        view?.onLoadingStatusChange(true)
        // Both this and removeSubscription pass itemIndex back unchanged so the view can drop the
        // matching row; neither touches sharePersons.
        PortalApiClient.getInstance().revokeUserAccessToVehicle(subscription, userName) { res ->
            view?.let {
                // On failure the loading indicator is cleared and the error is passed to the
                // view.
                if (!it.isClosing) {
                    it.onLoadingStatusChange(false)
                    if (res.isSuccessful) {
                        it.onItemRemovedSuccessfully(itemIndex)
                    } else {
                        it.onNetworkError(res.errorCode, res.errorMessage)
                    }
                }
            }
        }
    }

    override fun removeSubscription(subscription: Int, itemIndex: Int) {
        view?.onLoadingStatusChange(true)
        // Same reporting as revoke, but only the subscription id is sent, with no user name.
        PortalApiClient.getInstance().removeSubscriptionForUser(subscription) { res ->
            view?.let {
                if (!it.isClosing) {
                    it.onLoadingStatusChange(false)
                    if (res.isSuccessful) {
                        it.onItemRemovedSuccessfully(itemIndex)
                    } else {
                        it.onNetworkError(res.errorCode, res.errorMessage)
                    }
                }
            }
        }
    }


}
