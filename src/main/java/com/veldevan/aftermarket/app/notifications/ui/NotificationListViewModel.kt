/*
 * Keeps a LiveData list of notifications in step with a local repository and four server queries.
 * loadData first publishes the stored list and then starts four requests. Each request's callback
 * launches a main-thread coroutine that rebuilds one group or type, keeps the local shouldBeShown
 * flag of matching entries, writes the changes through the repository and republishes the full
 * stored list. The requests run independently, so one load can republish the list up to five
 * times, in whatever order the responses arrive. Trip events and area notifications replace their
 * stored set, while place and group-message notifications are only added.
 */
package com.veldevan.aftermarket.app.notifications.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.veldevan.aftermarket.app.MyApplication
import com.veldevan.aftermarket.app.notifications.NotificationsRepo
import com.veldevan.aftermarket.app.notifications.model.Notification
import com.veldevan.aftermarket.fcm.ScopeFirebaseMessagingService
import com.veldevan.aftermarket.utils.ConfigurationHelper
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.EntityList
import com.veldevan.portalapiclient.models.Event
import com.veldevan.portalapiclient.models.NotificationDetails
import com.veldevan.portalapiclient.models.ODataResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NotificationListViewModel: ViewModel() {
    /**
     * Observed by the UI. After each sync step it holds the full repository contents, not just the
     * type that was refreshed.
     */
    val notifications = MutableLiveData<List<Notification>>()

    /**
     * Read once when the view model is created, and passed as the time window to the events and
     * push-notification queries.
     */
    private val notificationLifetime = ConfigurationHelper.getInstance(MyApplication.getInstance())
        .notificationLifetime

    fun loadData() {
        // Launched in GlobalScope, so this work and its later list updates are not cancelled when
        // the view model is cleared.
        GlobalScope.launch(Dispatchers.Main) {
            // Shows the stored notifications at once, before any server response arrives.
            notifications.value = NotificationsRepo.getAll()

            requestTripEvents()
            requestAreaNotifications()
            requestPoiNotifications()
            requestGroupMessages()
        }
    }

    private fun requestTripEvents() {
        // The callback acts only on a successful response whose result casts to an event list. In
        // any other case nothing changes and the stored events stay.
        PortalApiClient.getInstance().getEvents(notificationLifetime, 0) { response ->
            if (response.isSuccessful) {
                (response.result as? EntityList<Event>)?.apply {
                    GlobalScope.launch(Dispatchers.Main) {
                        // Matching uses ==. singleOrNull copies the flag only when exactly one
                        // stored event is equal, so with no match or with duplicates the new event
                        // keeps its default flag.
                        val localTripEvents = NotificationsRepo.getByGroup(Notification.Group.DRIVING_EVENTS)
                        // The event list may be missing; local events are still removed in that case
                        val actualEvents = dataList?.mapNotNull { event ->
                            Notification.fromDrivingEvent(event)?.also { tripEvent ->
                                localTripEvents.singleOrNull { it == tripEvent }?.let { tripEvent.shouldBeShown = it.shouldBeShown }
                            }
                        }
                        // Stored driving events are deleted before the fresh ones are added, so an
                        // event the server no longer returns disappears.
                        NotificationsRepo.delete(localTripEvents).join()
                        // join waits for each repository write to finish, so the getAll below sees
                        // the updated data.
                        actualEvents?.let { NotificationsRepo.addAll(it).join() }

                        notifications.value = NotificationsRepo.getAll()
                    }
                }
            }
        }
    }

    private fun requestAreaNotifications() {
        PortalApiClient.getInstance().getNotifications { response ->
            if (response.isSuccessful) {
                (response.result as? List<com.veldevan.portalapiclient.models.Notification>)?.apply {
                    GlobalScope.launch(Dispatchers.Main) {
                        val type = Notification.Type.AREA

                        val localAreaNotifications = NotificationsRepo.getByType(type)
                        // Every server notification becomes a local AREA entry; unlike the event
                        // path, none is dropped.
                        val actualNotifications = map {
                            Notification(type, it.notificationDate, it.translatedNotificationType).apply {
                                description = it.formattedNotificationTypeDescription
                                localAreaNotifications.singleOrNull { tripEvent -> tripEvent == this }
                                    ?.let { shouldBeShown = it.shouldBeShown }
                            }
                        }

                        // Same replace pattern as trip events: all stored AREA entries are
                        // removed, so an empty server list clears them.
                        NotificationsRepo.delete(localAreaNotifications).join()
                        NotificationsRepo.addAll(actualNotifications).join()

                        notifications.value = NotificationsRepo.getAll()
                    }
                }
            }
        }
    }

    private fun requestPoiNotifications() {
        // The six place-related push types are requested together, and all of them are stored
        // under the PLACE type below.
        val types = listOf(
            ScopeFirebaseMessagingService.NotificationType.PLACE_ENTRY.code,
            ScopeFirebaseMessagingService.NotificationType.PLACE_EXIT.code,
            ScopeFirebaseMessagingService.NotificationType.DO_NOT_ENTER_PLACE.code,
            ScopeFirebaseMessagingService.NotificationType.DO_NOT_EXIT_PLACE.code,
            ScopeFirebaseMessagingService.NotificationType.MUST_LEAVE_BY_TIME_RANGE.code,
            ScopeFirebaseMessagingService.NotificationType.ARRIVE_IN_GIVEN_TIME.code
        )
        PortalApiClient.getInstance().getPushNotifications(types, notificationLifetime) { response ->
            if (response.isSuccessful) {
                (response.result as? ODataResponse<NotificationDetails>)?.apply {
                    GlobalScope.launch(Dispatchers.Main) {
                        val type = Notification.Type.PLACE

                        val localNotifications = NotificationsRepo.getByType(type)
                        // fromPushNotification may return null, and those entries are skipped.
                        val actualNotifications = dataList.mapNotNull {
                            Notification.fromPushNotification(it.id, it.notificationType, it.dateTimeCreated, it.translatedNotificationType, it.formattedNotificationTypeDescription)?.apply {
                                localNotifications.singleOrNull { notification -> notification == this }?.let { shouldBeShown = it.shouldBeShown }
                            }
                        }
                        // Stored PLACE entries are not deleted first, so entries missing from the
                        // response remain. How repeated entries are handled depends on addAll.
                        NotificationsRepo.addAll(actualNotifications).join()

                        notifications.value = NotificationsRepo.getAll()
                    }
                }
            }
        }
    }

    private fun requestGroupMessages() {
        // Same flow as the place notifications, but only group messages are requested, and they
        // are stored as GROUP_MESSAGE.
        val types = listOf(
            ScopeFirebaseMessagingService.NotificationType.GROUP_MESSAGE.code
        )
        PortalApiClient.getInstance().getPushNotifications(types, notificationLifetime) { response ->
            if (response.isSuccessful) {
                (response.result as? ODataResponse<NotificationDetails>)?.apply {
                    GlobalScope.launch(Dispatchers.Main) {
                        val type = Notification.Type.GROUP_MESSAGE

                        val localNotifications = NotificationsRepo.getByType(type)
                        val actualNotifications = dataList.mapNotNull {
                            Notification.fromPushNotification(it.id, it.notificationType, it.dateTimeCreated, it.translatedNotificationType, it.formattedNotificationTypeDescription)?.apply {
                                localNotifications.singleOrNull { notification -> notification == this }?.let { shouldBeShown = it.shouldBeShown }
                            }
                        }
                        NotificationsRepo.addAll(actualNotifications).join()

                        notifications.value = NotificationsRepo.getAll()
                    }
                }
            }
        }
    }
}
