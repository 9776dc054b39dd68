package com.veldevan.aftermarket.fcm

import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.reflect.TypeToken
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.MainActivity
import com.veldevan.aftermarket.app.MyApplication
import com.veldevan.aftermarket.fcm.model.Command
import com.veldevan.aftermarket.fcm.model.GetPoiCommand
import com.veldevan.aftermarket.utils.GsonHelper
import com.veldevan.aftermarket.utils.NotificationHelper
import com.veldevan.aftermarket.utils.loadUserPlacesAndRules
import com.veldevan.portalapiclient.PortalApiClient

class ScopeFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(refreshedToken: String) {
        super.onNewToken(refreshedToken)
        Log.d(TAG, "Refreshed token: $refreshedToken")
        // If you want to send messages to this application instance or manage this apps subscriptions on the server side,
        // you must send the FCM registration token to your app server.
        if (PortalApiClient.getInstance().isUserLoggedIn) {
            sendRegistrationToServer(refreshedToken)
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "From: ${remoteMessage.from}")

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Log.d(TAG, "Message data payload: " + remoteMessage.data)

            val dataMap = remoteMessage.data
            val title = dataMap["title"]
            val body = dataMap["body"]
            val url = dataMap["url"]
            val typeName = dataMap["type"]
            val idString = dataMap["id"]
            // A missing "id" becomes 0. The value is passed to notify() as the notification id and
            // to MainActivity as an extra.
            val id = idString?.let { Integer.parseInt(it) } ?: 0

            // The type code for the notification is 100001 for GroupMessage and 100002 for
            // TrialFinished. Every other type shares 100003, and so does a missing one. The enum's
            // code field is not used here.
            if (title == null || body == null) {
                // A push without a title or body shows no notification; its commands are still read below.
            } else if (typeName == NotificationType.GROUP_MESSAGE.label) {
                sendNotification(id, title, body, url, 100001)
            } else if (typeName == NotificationType.TRIAL_FINISHED.label) {
                sendNotification(id, title, body, url, 100002)
            } else {
                sendNotification(id, title, body, url, 100003)
            }

            // Reload user places and rules if the payload carries a GET_POI command
            val commands = dataMap["Commands"]
            // This catches both a missing "Commands" key and an empty string, so the notification
            // is still shown and no command is parsed.
            if (TextUtils.isEmpty(commands)) {
                return
            }
            // The TypeToken keeps the generic List<Command> type, which erasure would otherwise
            // hide from Gson.
            val commandListType = object : TypeToken<List<Command>>() {}.type
            val commandList = GsonHelper.create().fromJson<List<Command>>(commands, commandListType)
            for (command in commandList) {
                // Each GetPoiCommand in the list starts its own reload, so two such commands
                // reload twice.
                if (command is GetPoiCommand) {
                    loadUserPlacesAndRules(this)
                }
            }
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param id - id of the notification,
     * @param title - message title,
     * @param body FCM message body received.
     */
    private fun sendNotification(id: Int, title: String, body: String, url: String?, typeId: Int) {
        val intent: Intent

        // A non-empty url opens it with ACTION_VIEW and carries no extras. Otherwise MainActivity
        // opens with the id and type extras.
        if (url != null && !TextUtils.isEmpty(url)) {
            intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
        } else {
            intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("notification_id", id)
            intent.putExtra("notification_type", typeId)
        }

        // Let a running app know about the incoming push
        val foregroundPushIntent = Intent("com.veldevan.PUSH_FOREGROUND_BROADCAST_KEY")
        // The action and the extra key are the same string. Receivers read the notification id
        // from it.
        foregroundPushIntent.putExtra("com.veldevan.PUSH_FOREGROUND_BROADCAST_KEY", id)
        LocalBroadcastManager.getInstance(this).sendBroadcast(foregroundPushIntent)

        val notificationHelper = NotificationHelper(this)
        // With FLAG_ONE_SHOT, the PendingIntent can be sent only once. The notification id as request code keeps
        // each notification's own extras (an equal intent under one request code would reuse the first one's).
        val pendingIntent = PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_ONE_SHOT)

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = notificationHelper.getNotification(title, body, R.drawable.ic_launcher)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))

        notificationHelper.notify(id, notificationBuilder)
    }

    enum class NotificationType(val label: String, val code: Int) {
        GROUP_MESSAGE("GroupMessage", 32),
        TRIAL_FINISHED("TrialFinished", 33),
        PLUGGED_OUT("PluggedOut", 10),
        PLUGGED_IN("PluggedIn", 11),
        PLACE_ENTRY("POIPlaceEntry", 56),
        PLACE_EXIT("POIPlaceExit", 57),
        DO_NOT_ENTER_PLACE("POIDoNotEnterPlace", 53),
        DO_NOT_EXIT_PLACE("POIDoNotExitPlace", 54),
        MUST_LEAVE_BY_TIME_RANGE("POIMustLeaveByTimeRange", 55),
        ARRIVE_IN_GIVEN_TIME("POIArriveInGivenTime", 52);
    }

    companion object {
        private const val TAG = "ScopeFCMService"

        /**
         * The token is stored and REGISTRATION_COMPLETE is broadcast only after a successful
         * response. A failure changes nothing locally.
         */
        fun sendRegistrationToServer(token: String) {
            PortalApiClient.getInstance().pushNotificationConfig(token) { response ->
                if (response.isSuccessful) {
                    MyApplication.getInstance().setFcmToken(token)
                    val registrationComplete = Intent("com.Scope.Driver.REGISTRATION_COMPLETE")
                    LocalBroadcastManager.getInstance(MyApplication.getInstance().applicationContext)
                        .sendBroadcast(registrationComplete)
                }
            }
        }
    }

}
