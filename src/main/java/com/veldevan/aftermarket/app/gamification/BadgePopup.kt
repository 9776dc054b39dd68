/*
 * Shows one badge in a dialog. newInstance stores the badge in the fragment arguments, and
 * onCreate reads it back. onCreateView then inflates the layout, fills each view from that badge
 * and wires OK to dismiss. Because the badge travels in the arguments Bundle, the framework can
 * hand it back when it recreates the dialog.
 */
package com.veldevan.aftermarket.app.gamification

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.veldevan.aftermarket.R
import com.veldevan.portalapiclient.models.Badge
import java.text.SimpleDateFormat
import java.util.Date

class BadgePopup : DialogFragment() {
    private lateinit var mBadgeDateView: TextView
    private lateinit var mBadgeImageView: ImageView
    private lateinit var mBadgeTitleView: TextView
    private lateinit var mBadgeDescriptionView: TextView
    private lateinit var mBadgeReputationView: TextView
    private lateinit var mBadgeCurrencyView: TextView
    private lateinit var mOkButton: View
    private lateinit var mBadgeOverlay: View

    /**
     * Null until onCreate runs, and still null if the arguments hold no badge, so every read below
     * goes through a safe call.
     */
    private var mBadge: Badge? = null

    companion object {

        private const val PARAM_BADGE = "badge"

        /**
         * Use this instead of the constructor, so the badge sits under PARAM_BADGE, the key
         * onCreate reads.
         */
        fun newInstance(badge: Badge): BadgePopup {
            val badgePopup = BadgePopup()
            val bundle = Bundle()
            bundle.putParcelable(PARAM_BADGE, badge)
            badgePopup.arguments = bundle

            return badgePopup
        }

        /**
         * A null date yields null, which lets the caller skip the date row; otherwise the result
         * is day, short month and 24-hour time, e.g. "05 Mar 14:30".
         */
        private fun formatDate(unformattedDate: Date?): String? {
            return unformattedDate?.let {
                val formatter = SimpleDateFormat("dd MMM HH:mm")
                return formatter.format(unformattedDate)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBadge = arguments?.getParcelable(PARAM_BADGE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(com.veldevan.aftermarket.R.layout.item_badge_dialog, container, false)

        mBadgeDateView = view.findViewById(R.id.date_achieved)
        mBadgeImageView = view.findViewById(com.veldevan.heritage.R.id.badge_image)
        mBadgeTitleView = view.findViewById(com.veldevan.heritage.R.id.badge_title)
        mBadgeDescriptionView = view.findViewById(com.veldevan.aftermarket.R.id.badge_description)
        mBadgeReputationView = view.findViewById(com.veldevan.heritage.R.id.reputation_text)
        mBadgeCurrencyView = view.findViewById(com.veldevan.heritage.R.id.currency_text)
        mOkButton = view.findViewById(com.veldevan.heritage.R.id.ok_button)
        mBadgeOverlay = view.findViewById(com.veldevan.aftermarket.R.id.badge_overlay)

        // With no image URL, no load starts and the view keeps its layout image; the one
        // placeholder drawable covers both loading and failure.
        if (!TextUtils.isEmpty(mBadge?.badgeImageUrl)) {
            Glide.with(view)
                .load(mBadge?.badgeImageUrl)
                .apply(RequestOptions()
                    .placeholder(com.veldevan.aftermarket.R.drawable.badge_placeholder)
                    .error(com.veldevan.aftermarket.R.drawable.badge_placeholder))
                .into(mBadgeImageView)
        }

        // The date view is touched only when a creation date exists; it is then filled through the
        // achieved_at string and made visible.
        formatDate(mBadge?.dateCreatedUtc?.toDate())?.let {
            mBadgeDateView.text = getString(R.string.achieved_at, it)
            mBadgeDateView.visibility = View.VISIBLE
        }
        mBadgeTitleView.text = mBadge?.badgeName
        mBadgeDescriptionView.text = mBadge?.descriptionFull
        mBadgeReputationView.text = mBadge?.experiencePointAmountAwarded.toString()
        mBadgeCurrencyView.text = mBadge?.currencyAmountAwarded.toString()
        // Only a status of exactly "Active" hides the overlay; any other status, or a missing
        // badge, shows it.
        mBadgeOverlay.visibility = if (mBadge?.status == "Active") View.GONE else View.VISIBLE

        mOkButton.setOnClickListener { dismiss() }

        return view
    }
}
