/*
 * Pairs the cabinet's View and Presenter. The Presenter holds the View from subscribe to
 * unSubscribe, and its loads and its challenge joins and leaves are answered through the View's
 * callbacks.
 */
package com.veldevan.aftermarket.app.gamification

import com.veldevan.portalapiclient.ServiceError
import com.veldevan.portalapiclient.models.Badge
import com.veldevan.portalapiclient.models.Challenge
import com.veldevan.portalapiclient.models.ExperienceLevel

/**
 * The trophy cabinet: the presenter loads badges, challenges, experience and currency and joins or leaves
 * challenges; the view shows them.
 */
interface TrophiesCabinetContract {

    interface View {
        fun isClosing(): Boolean

        fun onNetworkError(error: ServiceError, errorMessage: String?)

        fun dataLoadingStatusChanged(loading: Boolean)

        /**
         * Badges arrive already grouped, each list under its own String key.
         */
        fun onBadgesLoaded(badgesGroupsList: Map<String, List<Badge>>)

        fun onGCurrencyAmountFetched(currencyAmount: String)

        fun onChallengesLoaded(challenges: MutableList<Challenge>)

        fun onExperienceDataLoaded(experienceBalance: String?, experienceLevel: ExperienceLevel?)

        /**
         * Carries the challenge the request was for, with whether it succeeded, so the view can
         * update just that item.
         */
        fun onChallengeApproved(challenge: Challenge, success: Boolean)

        fun onChallengeCancelled(challenge: Challenge, success: Boolean)
    }

    interface Presenter {
        fun subscribe(view: View)

        fun unSubscribe()

        fun loadGameInfo()

        fun requestParticipationInChallenge(challenge: Challenge)

        fun cancelParticipationInChallenge(challenge: Challenge)
    }
}
