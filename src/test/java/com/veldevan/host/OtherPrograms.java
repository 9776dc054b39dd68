package com.veldevan.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The parts other programs play for AppHost's commands: Firebase delivering a token or a message to the app's
 * messaging service, and the system's notification shade where the user opens what the app posted.
 */
final class OtherPrograms {
    private static final Pattern PAIR = Pattern.compile("(\\w+)=(.*?)(?=\\s+\\w+=|$)");
    /** Local broadcasts that tell of the jobs' results: printed when the app sends them. */
    private static final String[] BROADCASTS = {"com.veldevan.PUSH_FOREGROUND_BROADCAST_KEY",
            "com.Scope.Driver.REGISTRATION_COMPLETE", "ACTION_POI_SYNCHRONIZED"};
    private static Context listening;

    private OtherPrograms() { }

    /** push token TOKEN | push message KEY=VALUE ... | push open ID (tap the notification with that id). */
    static void push(String arg) throws Exception {
        listen();
        String[] w = arg.split("\\s+", 2);
        String rest = w.length > 1 ? w[1] : "";
        Application app = RuntimeEnvironment.getApplication();
        if (w[0].equals("open")) {
            Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                    .getNotification(Integer.parseInt(rest.trim()));
            if (n == null) throw new IllegalArgumentException("no notification " + rest);
            n.contentIntent.send();
            return;
        }
        FirebaseMessagingService service = messagingService(app);
        if (w[0].equals("token")) {
            service.onNewToken(rest.trim());
        } else if (w[0].equals("message")) {
            Map<String, String> data = new LinkedHashMap<>();
            for (Matcher m = PAIR.matcher(rest.trim()); m.find(); ) data.put(m.group(1), m.group(2));
            service.onMessageReceived(new RemoteMessage.Builder("portal@fcm.googleapis.com").setData(data).build());
            printNotification(app, data.containsKey("id") ? Integer.parseInt(data.get("id")) : 0);
        } else {
            throw new IllegalArgumentException("push token TOKEN | push message KEY=VALUE ... | push open ID");
        }
    }

    /** The manifest's service for com.google.firebase.MESSAGING_EVENT, created as the system would. */
    private static FirebaseMessagingService messagingService(Application app) throws ClassNotFoundException {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        for (ResolveInfo ri : app.getPackageManager().queryIntentServices(event, 0)) {
            Class<? extends Service> c = Class.forName(ri.serviceInfo.name).asSubclass(Service.class);
            return (FirebaseMessagingService) Robolectric.buildService(c, event).create().get();
        }
        throw new IllegalStateException("no messaging service in the manifest");
    }

    private static void printNotification(Application app, int id) {
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
        if (n != null) {
            System.out.println("-- notification " + id + ": " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }

    private static void listen() {
        Application app = RuntimeEnvironment.getApplication();
        if (listening == app) return;
        listening = app;
        for (String action : BROADCASTS) {
            LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    System.out.println("-- broadcast " + intent.getAction() + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
                }
            }, new IntentFilter(action));
        }
    }
}
