package com.veldevan.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.service.notification.StatusBarNotification;
import android.speech.SpeechRecognizer;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSpeechRecognizer;

/**
 * The parts other programs play for AppHost's commands: Firebase delivering a token or a message to the app's
 * messaging service, the system's notification shade where the user opens what the app posted, the system's boot
 * broadcast, the system running the services the app starts, the phone's dialer, and the system's app chooser where
 * the user picks the mail app for what the app shares.
 */
final class OtherPrograms {
    private static final Pattern PAIR = Pattern.compile("(\\w+)=(.*?)(?=\\s+\\w+=|$)");
    /** Local broadcasts that tell of the jobs' results: printed when the app sends them. */
    private static final String[] BROADCASTS = {"com.veldevan.PUSH_FOREGROUND_BROADCAST_KEY",
            "com.Scope.Driver.REGISTRATION_COMPLETE", "ACTION_POI_SYNCHRONIZED"};
    private static Context listening;
    /** Notifications the app posted that the shade has printed already. */
    private static final Set<Notification> printed = Collections.newSetFromMap(new IdentityHashMap<>());

    /** Services the system created for the app, by class: started again, not created again. */
    private static final Map<Class<?>, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private static Application servicesOf;
    /** Services other programs bound, by class. */
    private static final Map<Class<?>, ServiceController<? extends Service>> bound = new LinkedHashMap<>();

    private OtherPrograms() { }

    /** The phone's dialer app: it takes the app's ACTION_DIAL tel: intents (AppHost prints what it is handed). */
    static void installDialer() throws PackageManager.NameNotFoundException {
        ComponentName dialer = new ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(dialer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_DIAL);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("tel");
        pm.addIntentFilterForActivity(dialer, filter);
    }

    /** The system's part for the services the app started: creates each once and hands it each start. */
    static void runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        if (servicesOf != app) {
            services.clear();
            bound.clear();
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

    /**
     * bind cc|lizy WHAT [obj=TEXT] [arg1=N] [arg2=N] [time=EPOCH_MS] [KEY=VALUE ...]: another program binds the
     * app's Messenger service (CCFrameworkService or LizyFrameworkService) and sends it one message, replies to
     * its own Messenger, and prints each reply. time= splits a timestamp into arg1 (high) and arg2 (low 32 bits);
     * other pairs go into the message's data (whole numbers as ints), or into obj as a Bundle with obj=bundle.
     */
    static void bind(String arg) throws Exception {
        String[] w = arg.trim().split("\\s+", 3);
        String service = w[0].equals("cc") ? "com.veldevan.portalapiclient.interaction.CCFrameworkService"
                : w[0].equals("lizy") ? "com.veldevan.lizy.interaction.LizyFrameworkService" : null;
        if (service == null || w.length < 2) throw new IllegalArgumentException("bind cc|lizy WHAT [KEY=VALUE ...]");
        Application app = RuntimeEnvironment.getApplication();
        Class<? extends Service> c = Class.forName(service).asSubclass(Service.class);
        ServiceController<? extends Service> sc = bound.get(c);
        if (sc == null || servicesOf != app) bound.put(c, sc = Robolectric.buildService(c, new Intent(app, c)).create());
        Messenger to = new Messenger(sc.get().onBind(new Intent(app, c)));
        Message msg = Message.obtain(null, Integer.parseInt(w[1]));
        Bundle data = new Bundle();
        boolean objBundle = false;
        for (Matcher m = PAIR.matcher(w.length > 2 ? w[2] : ""); m.find(); ) {
            String k = m.group(1), v = m.group(2);
            switch (k) {
                case "obj": if (v.equals("bundle")) objBundle = true; else msg.obj = v; break;
                case "arg1": msg.arg1 = Integer.parseInt(v); break;
                case "arg2": msg.arg2 = Integer.parseInt(v); break;
                case "time": msg.arg1 = (int) (Long.parseLong(v) >>> 32); msg.arg2 = (int) Long.parseLong(v); break;
                default:
                    if (v.matches("-?\\d{1,9}")) data.putInt(k, Integer.parseInt(v));
                    else if (v.equals("true") || v.equals("false")) data.putBoolean(k, Boolean.parseBoolean(v));
                    else data.putString(k, v);
            }
        }
        if (objBundle) msg.obj = data; else msg.setData(data);
        msg.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message reply) {
                System.out.println("-- reply " + reply.what + ": arg1=" + reply.arg1 + " arg2=" + reply.arg2
                        + (reply.obj != null ? " obj=" + reply.obj : "") + (reply.peekData() != null ? " data=" + reply.getData() : ""));
            }
        });
        to.send(msg);
    }

    /** The user answers aloud: the speech recognizer the app listens with hears TEXT. */
    static void say(String text) {
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        if (recognizer == null) throw new IllegalStateException("nothing listens");
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new java.util.ArrayList<>(java.util.List.of(text.trim())));
        shadowOf(recognizer).triggerOnResults(results);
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

    /** The notification shade: prints each notification the app posted since the last look (a newer one under an id too). */
    static void printPostedNotifications() {
        Application app = RuntimeEnvironment.getApplication();
        for (StatusBarNotification sbn : ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications()) {
            if (!printed.contains(sbn.getNotification())) printNotification(app, sbn.getId());
        }
    }

    private static void printNotification(Application app, int id) {
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
        if (n != null && printed.add(n)) {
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

    /** The system's app chooser, so that a chooser intent resolves (the app checks before it starts one). */
    static void installChooser(Application app) {
        ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_CHOOSER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chooser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chooser, filter);
    }

    /**
     * The chooser gets the app's share: prints what would go to the mail app the user picks (recipients, subject,
     * text, and the attached file's entries, read through the app's content URI as the mail app would).
     */
    static void chooser(Intent chooser) {
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        StringBuilder sb = new StringBuilder("-- chooser: " + share.getAction() + " " + share.getType());
        String[] to = share.getStringArrayExtra(Intent.EXTRA_EMAIL);
        if (to != null) sb.append(" to=").append(String.join(",", to));
        String[] cc = share.getStringArrayExtra(Intent.EXTRA_CC);
        if (cc != null) sb.append(" cc=").append(String.join(",", cc));
        if (share.hasExtra(Intent.EXTRA_SUBJECT)) sb.append(" subject=").append(share.getStringExtra(Intent.EXTRA_SUBJECT));
        if (share.hasExtra(Intent.EXTRA_TEXT)) sb.append(" text=").append(share.getCharSequenceExtra(Intent.EXTRA_TEXT));
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        if (stream != null) {
            sb.append(" attachment=").append(stream);
            try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(stream);
                 ZipInputStream zip = new ZipInputStream(in)) {
                for (ZipEntry e; (e = zip.getNextEntry()) != null; ) sb.append(" [").append(e.getName()).append(' ').append(zip.readAllBytes().length).append(" bytes]");
            } catch (IOException e) {
                sb.append(" (cannot read: ").append(e.getMessage()).append(')');
            }
        }
        System.out.println(sb);
    }
}
