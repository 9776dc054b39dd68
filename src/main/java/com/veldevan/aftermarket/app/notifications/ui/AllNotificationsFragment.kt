/*
 * Shows the notifications that NotificationListViewModel loads, filtered by the stored
 * NotificationsFilter. onCreateView sets up the list adapter, pull-to-refresh on both the list and
 * the empty view, and the filter button, then observes the view model's list. onResume shows the
 * spinner and asks for a reload, and show, which runs for each list emitted, hides it again. The
 * filter is read afresh from PrefUtil on each emission, so its current settings always apply.
 */
package com.veldevan.aftermarket.app.notifications.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.CommonNotificationsAdapter
import com.veldevan.aftermarket.app.notifications.model.Notification
import com.veldevan.aftermarket.app.notifications.model.NotificationsFilter
import com.veldevan.aftermarket.databinding.FragmentAllNotificationsBinding
import com.veldevan.aftermarket.utils.AlertView
import com.veldevan.aftermarket.utils.ConfigurationHelper
import com.veldevan.aftermarket.utils.PrefUtil

/**
 * The unified notification list: driving exceptions, out-of-area alerts, place notifications and
 * group messages, newest first, less the categories the filter screen switched off. A tapped row
 * shows its text; the filter row opens the filter screen.
 */
class AllNotificationsFragment : Fragment() {
    private lateinit var binding: FragmentAllNotificationsBinding
    private lateinit var viewModel: NotificationListViewModel
    private lateinit var adapter: CommonNotificationsAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAllNotificationsBinding.inflate(inflater, container, false)
        binding.titleTextView.setText(R.string.notifications_empty)
        // Each row's tag holds its position in the adapter's data set. That position picks the
        // item whose title and description go into the info dialog.
        adapter = CommonNotificationsAdapter(mutableListOf(), View.OnClickListener { row ->
            val item = adapter.mDataSet[row.tag as Int]
            AlertView.show(requireActivity(), item.title, item.description, getString(R.string.button_ok), R.drawable.ic_info_popup)
        })
        binding.notificationList.layoutManager = LinearLayoutManager(context)
        binding.notificationList.adapter = adapter
        // Both swipe layouts trigger the same reload, and show clears their refresh spinners once
        // data arrives.
        binding.swipeRefreshLayout.setOnRefreshListener { viewModel.loadData() }
        binding.swipeRefreshLayoutEmpty.setOnRefreshListener { viewModel.loadData() }
        binding.allNotificationsFilter.setOnClickListener { startActivity(Intent(activity, AllNotificationsFilterActivity::class.java)) }

        viewModel = ViewModelProvider(this).get(NotificationListViewModel::class.java)
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, so show
        // never touches a binding that is gone.
        viewModel.notifications.observe(viewLifecycleOwner, Observer { show(it) })
        return binding.root
    }

    /** Reloads on every return, so a filter changed on the filter screen applies at once. */
    override fun onResume() {
        super.onResume()
        binding.progressBar.visibility = View.VISIBLE
        viewModel.loadData()
    }

    private fun show(notifications: List<Notification>) {
        val filter = NotificationsFilter.create(PrefUtil.notificationsFilter, ConfigurationHelper.getInstance(requireContext()))
        // A row is dropped either by its own shouldBeShown flag or by the filter. For example, a
        // BRAKING row is hidden when drivindExceptions or drivindExceptionBraking is off.
        val shown = notifications.filter { it.shouldBeShown && filter.shows(it.type) }
        adapter.setData(shown.toMutableList())
        binding.allNotificationsFilterMode.setText(
            if (Notification.Type.values().all { filter.shows(it) }) R.string.all_notifications_all else R.string.all_notifications_filtered)
        // The empty-state layout appears when no row survives filtering, even if the view model
        // returned rows.
        binding.swipeRefreshLayoutEmpty.visibility = if (shown.isEmpty()) View.VISIBLE else View.GONE
        binding.swipeRefreshLayout.isRefreshing = false
        binding.swipeRefreshLayoutEmpty.isRefreshing = false
        binding.progressBar.visibility = View.GONE
    }
}
