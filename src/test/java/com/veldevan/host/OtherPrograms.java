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
import org.robolectric.android.controller.ServiceController;

/**
 * The parts other programs play for AppHost's commands: Firebase delivering a token or a message to the app's
 * messaging service, the system's notification shade where the user opens what the app posted, the system's boot
 * broadcast, and the system running the services the app starts.
 */
final class OtherPrograms {
    private static final Pattern PAIR = Pattern.compile("(\\w+)=(.*?)(?=\\s+\\w+=|$)");
    /** Local broadcasts that tell of the jobs' results: printed when the app sends them. */
    private static final String[] BROADCASTS = {"com.veldevan.PUSH_FOREGROUND_BROADCAST_KEY",
            "com.Scope.Driver.REGISTRATION_COMPLETE", "ACTION_POI_SYNCHRONIZED"};
    private static Context listening;

    /** Services the system created for the app, by class: started again, not created again. */
    private static final Map<Class<?>, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private static Application servicesOf;

    private OtherPrograms() { }

    /** The system's part for the services the app started: creates each once and hands it each start. */
    static void runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        if (servicesOf != app) {
            services.clear();
            servicesOf = app;
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            try {
                Class<? extends Service> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                ServiceController<? extends Service> sc = services.get(c);
                if (sc == null) {
                    System.out.println("-- service started: " + c.getSimpleName());
                    services.put(c, sc = Robolectric.buildService(c, intent).create());
                }
                if (intent.getExtras() != null) System.out.println("-- " + c.getSimpleName() + " gets " + intent.getExtras());
                sc.withIntent(intent).startCommand(0, services.size());
            } catch (ClassNotFoundException | NullPointerException e) {
                System.out.println("-- not in the app, not started: " + intent);
            }
        }
    }

    /** The system's boot broadcast, which reaches the manifest's BOOT_COMPLETED receivers. */
    static void boot() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
    }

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
