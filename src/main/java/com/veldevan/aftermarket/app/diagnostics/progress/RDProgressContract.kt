/*
 * Pairs the progress screen's View and Presenter: the View gets status updates, loading state and
 * errors; the Presenter can cancel the request.
 */
package com.veldevan.aftermarket.app.diagnostics.progress

import com.veldevan.diagnostics.models.RDRequestStatus
import com.veldevan.portalapiclient.ServiceError

interface RDProgressContract {

    interface View {
        fun onNetworkError(error: ServiceError, errorMessage: String?)

        fun dataLoadingStatusChanged(loading: Boolean)

        fun isClosing(): Boolean

        fun onStatusUpdate(requestStatus: RDRequestStatus)
    }

    interface Presenter {
        fun subscribe(view: View)

        fun unSubscribe()

        fun cancelRequest()
    }
}
