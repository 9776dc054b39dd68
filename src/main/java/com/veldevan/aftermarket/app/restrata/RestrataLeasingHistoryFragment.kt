/*
 * Lists past leasing services: loadData requests them, drops any without a serviceDate, and shows
 * the rest with the default adapter. When none remain, the empty layout is shown instead. Progress
 * and both spinners are cleared before the result is inspected.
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

class RestrataLeasingHistoryFragment : RestrataLeasingFragment() {
    override val emptyTitleResId = R.string.service_empty

    override fun loadData() {
        PortalApiClient.getInstance().getRestrataLeasingServices {
            // A reply that arrives after the view is destroyed is ignored.
            if (view == null) return@getRestrataLeasingServices
            requireView().findViewById<FrameLayout>(R.id.progress)?.visibility = View.GONE
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
            requireView().findViewById<SwipeRefreshLayout>(R.id.emptyRefreshLayout)?.isRefreshing = false

            // A null result or one that is not a List skips both branches, leaving the list and
            // empty layout as they were.
            if (it.isSuccessful) {
                (it.result as? List<RestrataLeasingService>)?.filter { it.serviceDate != null }?.apply {
                    // An empty list shows the empty layout but keeps the current adapter and its
                    // rows.
                    if (isEmpty()) requireView().findViewById<SwipeRefreshLayout>(R.id.emptyRefreshLayout)?.visibility = View.VISIBLE else {
                        requireView().findViewById<SwipeRefreshLayout>(R.id.emptyRefreshLayout)?.visibility = View.GONE
                        // A new adapter per reply, for example three dated services give three
                        // rows with date, branch, dealer and type.
                        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter = ServicesAdapter(this)
                    }
                }
            } else showServerError(it)
        }
    }
}
