/*
 * Builds the remote-diagnostics screen. When the view is created it configures the shared
 * RDRestClient and then fills the main_layout container with one child fragment:
 * RDProgressFragment when RDManager holds a request id, otherwise RDWorkshopsFragment.
 * updateFragment makes the same choice again, so the screen can switch after the stored id
 * changes.
 */
package com.veldevan.aftermarket.app.diagnostics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.diagnostics.progress.RDProgressFragment
import com.veldevan.aftermarket.app.diagnostics.workshops.RDWorkshopsFragment
import com.veldevan.diagnostics.RDClientConfiguration
import com.veldevan.diagnostics.RDRestClient

/**
 * Main fragment class in the RD flow.
 * Contains [RDWorkshopsFragment] if there is no RD request id stored, or [RDProgressFragment] if there is one.
 */

class RDMainFragment : Fragment(),
    RDFragmentUpdateListener {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.fragment_rd_main, container, false
        )

        // This runs on every view creation, before loadFragment, so the client is configured
        // before any child fragment is added. The host comes from a system property, with a fixed
        // fallback.
        RDRestClient.init(
            RDClientConfiguration.Builder()
                .baseUrl("https://" + System.getProperty("veldevan.portal.host", "stg.remote-diagnostics.example") + "/RemoteDiagnostics/")
                .username("USERNAME_PLACEHOLDER")
                .password("PASSWORD_PLACEHOLDER")
                .build()
        )

        loadFragment()

        return view
    }

    override fun updateFragment() {
        loadFragment()
    }

    private fun loadFragment() {
        val fragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()

        // getRDRequestId falls back to saved preferences, so an id kept from an earlier session
        // still opens the progress view.
        if (RDManager.getRDRequestId() != null) {
            fragmentTransaction.replace(com.veldevan.heritage.R.id.main_layout, RDProgressFragment())
        } else {
            fragmentTransaction.replace(com.veldevan.heritage.R.id.main_layout, RDWorkshopsFragment())
        }

        // replace, rather than add, leaves exactly one child in main_layout however often this
        // runs.
        fragmentTransaction.commit()
    }
}
