/*
 * Chooses the child screen from the number of stored place rules. With any rules, it starts the
 * geofencing service and shows PlacesFragment; with none, it shows RulesDefinitionFragment.
 * showContent runs on first view creation and again each time a child reports rules created or all
 * rules deleted, because this fragment is each child's events listener.
 */
package com.veldevan.aftermarket.app.poi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.poi.db.PNDatabase
import com.veldevan.aftermarket.databinding.FragmentPlaceNotificationsBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * The place notifications item: the places list while the phone holds place rules (and the geofencing service runs
 * for them), else the new-rule wizard; each tells when that changes.
 */
class PlaceNotificationsFragment : Fragment(), IPlaceNotificationFragmentEvents {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentPlaceNotificationsBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On restore, the child fragment manager brings back the previous child, so the choice is
        // not remade.
        if (savedInstanceState == null) showContent()
    }

    private fun showContent() {
        GlobalScope.launch(Dispatchers.Main) {
            val context = context ?: return@launch
            // The count is read in GlobalScope's default dispatcher, off the main thread, and
            // awaited back on the main dispatcher.
            val rulesCount = GlobalScope.async { PNDatabase.getInstance(context).ruleDao.rulesCount }.await()
            // The fragment may detach while the count is read. Replacing children then would fail,
            // so the coroutine stops.
            if (!isAdded) return@launch
            val content = if (rulesCount > 0) {
                PlaceNotificationHelper.runPOIService(context)
                PlacesFragment().also { it.fragmentEventsListener = this@PlaceNotificationsFragment }
            } else {
                RulesDefinitionFragment().also { it.fragmentEventsListener = this@PlaceNotificationsFragment }
            }
            childFragmentManager.beginTransaction().replace(R.id.layout_content, content).commit()
        }
    }

    override fun onRulesCreated() = showContent()

    override fun onAllRulesDeleted() = showContent()
}
