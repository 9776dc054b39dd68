/*
 * Loads the trophies cabinet data by firing four portal requests at once (badges, currency amount,
 * subscription challenges and experience level) and hands each result to the view attached through
 * subscribe. It also sends approve or cancel requests for challenge participation. The view
 * reference and a pending-request counter are the shared state, and the counter drives the loading
 * indicator on and off. Callbacks skip the view whenever it is detached or closing, because a null
 * view makes the isClosing check false.
 */
package com.veldevan.aftermarket.app.gamification

import com.veldevan.aftermarket.app.MyApplication
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.Challenge

class TrophiesCabinetPresenter : TrophiesCabinetContract.Presenter {

    private var view: TrophiesCabinetContract.View? = null
    private var requestsInProgress = 0

    override fun subscribe(view: TrophiesCabinetContract.View) {
        this.view = view
    }

    override fun unSubscribe() {
        view = null
    }

    override fun loadGameInfo() {

        // A call made while any request is still pending is ignored, so overlapping loads never
        // reset the counter mid-flight.
        if (requestsInProgress == 0) {

            // One count per request below; loading ends when all of them have answered
            requestsInProgress = 4
            view?.dataLoadingStatusChanged(true)

            // Every callback decrements the counter even when the view is gone, so the counter
            // returns to zero and a later load can start.
            PortalApiClient.getInstance().getBadges(true) { response ->
                if (view?.isClosing() == false) {
                    if (response.isSuccessful) {
                        // Unnamed badges are dropped and the rest sorted oldest first. groupBy
                        // keeps that order within each group, so two A badges created at times 2
                        // and 1 become the list [1, 2] under A.
                        val categories = response.result!!.filter { badge -> badge.badgeName != null }.sortedBy { badge ->
                            badge.dateCreatedUtc
                        }.groupBy { badge -> badge.badgeName }

                        view?.onBadgesLoaded(categories)
                    } else {
                        view?.onNetworkError(response.errorCode, response.errorMessage)
                    }
                }
                checkIfAllRequestsFinished()
            }

            PortalApiClient.getInstance().getCurrencyAmount(MyApplication.getInstance().insuredVehicleId) { result ->
                if (view?.isClosing() == false) {
                    if (result.isSuccessful) {
                        view?.onGCurrencyAmountFetched(result.result!!)
                    } else {
                        // A failed currency request shows "-" instead of reporting a network
                        // error.
                        view?.onGCurrencyAmountFetched("-")
                    }
                }
                checkIfAllRequestsFinished()
            }

            PortalApiClient.getInstance().getSubscriptionChallenges(MyApplication.getInstance().insuredVehicleId) { response ->

                if (view?.isClosing() == false) {

                    if (response.isSuccessful) {

                        view?.onChallengesLoaded(response.result!!)
                    } else {
                        view?.onNetworkError(response.errorCode, response.errorMessage)
                    }
                }
                checkIfAllRequestsFinished()
            }

            PortalApiClient.getInstance().getExperienceData(MyApplication.getInstance().insuredVehicleId) { response ->
                if (view?.isClosing() == false) {
                    if (response.isSuccessful) {
                        val experience = response.result
                        // A missing experience record counts as 0 points. With level starts 0, 100
                        // and 250, a balance of 120 selects the level starting at 100; a balance
                        // below every start leaves the level null.
                        val userRating = experience?.balance ?: 0

                        // Highest level whose starting points the user has reached
                        val levelDescription = experience?.experienceLevels
                                ?.sortedByDescending { it.experiencePointStart }
                                ?.find { userRating >= it.experiencePointStart }

                        view?.onExperienceDataLoaded(userRating.toString(), levelDescription)

                    } else {
                        // Failure sends nulls to the view rather than a network error.
                        view?.onExperienceDataLoaded(null, null)
                    }
                }

                checkIfAllRequestsFinished()
            }
        }
    }

    private fun checkIfAllRequestsFinished() {
        requestsInProgress--
        if (view?.isClosing() == false && requestsInProgress == 0) {
            view?.dataLoadingStatusChanged(false)
        }
    }

    /**
     * Participation requests are not counted in requestsInProgress, so they leave the loading
     * indicator alone. The view receives the challenge together with a success flag.
     */
    override fun requestParticipationInChallenge(challenge: Challenge) {
        PortalApiClient.getInstance().approveParticipation(challenge.id, MyApplication.getInstance().insuredVehicleId) { result ->
            if (view?.isClosing() == false) {
                view?.onChallengeApproved(challenge, result.isSuccessful)
            }
        }
    }

    override fun cancelParticipationInChallenge(challenge: Challenge) {
        PortalApiClient.getInstance().cancelParticipation(challenge.id, MyApplication.getInstance().insuredVehicleId) { result ->
            if (view?.isClosing() == false) {
                view?.onChallengeCancelled(challenge, result.isSuccessful)
            }
        }
    }
}
