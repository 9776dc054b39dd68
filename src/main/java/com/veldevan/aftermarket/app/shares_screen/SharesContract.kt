/*
 * Defines the contract for the shares screen. The presenter runs each network action, and the view
 * reports loading state, the grouped person map, a sharing code, successes and errors through its
 * callbacks.
 */
package com.veldevan.aftermarket.app.shares_screen

import com.veldevan.portalapiclient.ServiceError

interface SharesContract {

    interface View {

        val isClosing: Boolean

        fun onPersonsListLoaded(personsList: Map<String, SharePerson>)

        fun onSharingCodeLoaded(sharingCode: String)

        fun onNetworkError(error: ServiceError, errorMessage: String?)

        fun onLoadingStatusChange(inProgress: Boolean)

        /**
         * Receives the same itemIndex the presenter was given for the revoke or remove call.
         */
        fun onItemRemovedSuccessfully(itemIndex: Int)

        fun onLinkedSuccessfully()
    }

    interface Presenter {

        fun subscribe(view: View)

        fun unSubscribe()

        fun loadPersonsList()

        fun requestShareCode(userId: String)

        fun sendLinkRequest(userId: String, enteredCode: String)

        fun revokeSharingWithUser(subscription: Int, userName: String, itemIndex: Int)

        fun removeSubscription(subscription: Int, itemIndex: Int)
    }
}
