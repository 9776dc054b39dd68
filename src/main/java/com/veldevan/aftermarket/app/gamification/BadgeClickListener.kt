package com.veldevan.aftermarket.app.gamification

import com.veldevan.portalapiclient.models.Badge
import com.veldevan.portalapiclient.models.Challenge

/**
 * Taps in the trophy cabinet's lists: a badge opens its popup, a challenge's button joins or leaves it.
 */
interface BadgeClickListener {
    fun onBadgeClicked(badge: Badge)

    fun onChallengeClicked(challenge: Challenge, participating: Boolean)
}
