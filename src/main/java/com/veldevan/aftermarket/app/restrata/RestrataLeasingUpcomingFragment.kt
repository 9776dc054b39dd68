/*
 * Shows the upcoming leasing service: the reply holds at most one service, wrapped into a list of
 * zero or one. That list is shown with the next service date only, with branch, dealer and type
 * rows hidden. Progress and both spinners are cleared first, as in the history screen.
 */
package com.veldevan.aftermarket.app.restrata

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.utils.showServerError
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.restrata.RestrataLeasingService

class RestrataLeasingUpcomingFragment : RestrataLeasingFragment() {
    override val emptyTitleResId = R.string.upcoming_service_empty

    override fun loadData() {
        PortalApiClient.getInstance().getRestrataUpcomingService {
            // A reply that arrives after the view is destroyed is ignored.
            if (view == null) return@getRestrataUpcomingService
            requireView().findViewById<FrameLayout>(R.id.progress)?.visibility = View.GONE
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
            requireView().findViewById<SwipeRefreshLayout>(R.id.emptyRefreshLayout)?.isRefreshing = false

            // The result must be a RestrataLeasingService or null; the cast below throws for any
            // other type.
            if (it.isSuccessful) {
                // No upcoming service, or one without a next date, makes an empty list: the empty
                // layout shows and the current adapter stays, as in the history.
                listOfNotNull((it.result as RestrataLeasingService?)?.takeIf { service -> service.nextServiceDate != null }).apply {
                    if (isEmpty()) requireView().findViewById<SwipeRefreshLayout>(R.id.emptyRefreshLayout)?.visibility = View.VISIBLE else {
                        requireView().findViewById<SwipeRefreshLayout>(R.id.emptyRefreshLayout)?.visibility = View.GONE
                        // Arguments are showNextServiceDate true and the three row flags false, so
                        // one service with a next date gives one row showing that date alone.
                        val adapter = ServicesAdapter(this, true, false, false, false)
                        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
                    }
                }
            } else showServerError(it)
        }
    }
}
