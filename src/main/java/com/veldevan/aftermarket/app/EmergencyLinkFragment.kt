/*
 * Shows a dialog holding an emergency image. Tapping the image opens the configured emergency link
 * with a view intent and then closes the dialog. The static show helper attaches a fresh instance
 * to the activity's fragment manager under a fixed tag.
 */
package com.veldevan.aftermarket.app

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.utils.ConfigurationHelper

class EmergencyLinkFragment : DialogFragment() {
    companion object {
        private const val TAG = "EmergencyLink"

        fun show(activity: FragmentActivity) {
            EmergencyLinkFragment().show(activity.supportFragmentManager, TAG)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layoutInflater = LayoutInflater.from(requireActivity())
        // Inflated with no parent because the AlertDialog built below supplies the container for
        // this view.
        val v = layoutInflater.inflate(R.layout.fragment_emergency_link, null)
        v.findViewById<View>(R.id.emergencyImage).setOnClickListener {
            val emergencyLink = ConfigurationHelper.getInstance(activity).getEmergencyLink()
            // With no link configured, a tap only dismisses the dialog.
            if(emergencyLink != null) {
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(emergencyLink)
                startActivity(i)
            }
            dismiss()
        }
        val dialogBuilder: AlertDialog.Builder = AlertDialog.Builder(requireActivity(), R.style.AlertDialog)
        dialogBuilder.setView(v)
        return dialogBuilder.create()
    }
}
