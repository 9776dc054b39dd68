package com.veldevan.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.veldevan.aftermarket.app.LoginActivity;
import com.veldevan.aftermarket.utils.ConfigurationHelper;
import com.veldevan.stub.portal.PortalServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The Android host's part, to run the app by hand under Robolectric: starts the stub portal server and points the
 * app at it, opens the launcher activity (or the activity class given as argument), opens each activity the app
 * starts, goes back when one finishes, runs the app's background work and callbacks, and acts as the user on
 * commands from standard input, one a line:
 * show | tap ID-or-TEXT | type ID TEXT | hold ID-or-TEXT | touch ID X Y | back | menu | gps LAT LON | heading DEG | pick IMAGE-FILE
 * | camera IMAGE | maillink [PASSWORD] | portal off|on | bankid off|on | push ... | js SCRIPT-CALL | shot FILE.png | wait MS | quit.
 * After each command it prints the screen. Start: see README.md ("Run the app").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF) // Conscrypt as first provider breaks the JDK's TLS (NamedGroup init fails)
@Config(shadows = {HostCamera.class, HostSpeech.class, HostMicrophone.class})
public class AppHost {
    private static final String HELP = "commands: show | tap ID-or-TEXT | type ID TEXT | hold ID-or-TEXT | touch ID X Y | back | menu"
            + " | gps LAT LON | heading DEG | pick IMAGE-FILE | camera IMAGE | maillink [PASSWORD] | portal off|on | bankid off|on | shot FILE.png | wait MS | quit"
            + "\n   push token T | push message KEY=VALUE ... | push open ID | boot\n   bind cc|lizy WHAT [KEY=VALUE ...] | say TEXT | js NAME.METHOD('ARG')";
    /** Each step sleeps STEP_MS and moves the app's clock CLOCK_MS; quiet = screen unchanged, no app thread busy. */
    /** System property holding the stub portal's outbox: the mails it sent. */
    private static final String OUTBOX = "apphost.portal.outbox", PORTAL_STOP = "apphost.portal.stop";
    private static final long STEP_MS = 50, CLOCK_MS = 200, QUIET_MS = 800, MAX_MS = 20_000;

    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        PortalServer server = startPortal();
        for (String a : args) System.setProperty(a.contains("=") ? "apphost.config." + a.substring(0, a.indexOf('=')) : "apphost.activity", a.substring(a.indexOf('=') + 1));
        System.out.println("-- portal stub at " + server.baseUrl() + "\n-- " + HELP);
        List<Failure> failures = new ArrayList<>();
        ThreadGroup app = new ThreadGroup("app") {  // the app's threads are made in it: print what kills them
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                System.out.println("-- crash in thread " + t.getName());
                e.printStackTrace(System.out);
            }
        };
        Thread session = new Thread(app, () -> failures.addAll(new JUnitCore().run(AppHost.class).getFailures()));
        session.start();
        session.join();
        failures.forEach(f -> System.out.println(f.getTrace()));
        server.stop();
        System.exit(failures.isEmpty() ? 0 : 1);
    }

    /**
     * Starts the stub portal server and points the app at it, trusting its certificate (the tests use it too).
     * A later start in the same JVM takes the same port and certificate: the app's portal client and the JVM's
     * default trust keep the first ones they are given.
     */
    public static PortalServer startPortal() throws Exception {
        String host = System.getProperty("veldevan.portal.host", ":0"), trust = System.getProperty("javax.net.ssl.trustStore");
        PortalServer server = PortalServer.start(Integer.parseInt(host.substring(host.indexOf(':') + 1)), Path.of("stubs/portal-server/seed.json"),
                trust == null ? null : Path.of(trust).resolveSibling("portal-keystore.p12"));
        System.setProperty("veldevan.portal.host", "localhost:" + server.port());
        System.getProperties().put(OUTBOX, server.store().outbox);  // JDK types: the session runs in another class loader
        System.getProperties().put(PORTAL_STOP, (Runnable) server::stop);
        HttpsURLConnection.setDefaultSSLSocketFactory(server.sslContext().getSocketFactory());
        System.setProperty("javax.net.ssl.trustStore", server.trustStore().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", PortalServer.STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return server;
    }

    /** Stops the stub portal server started last. */
    public static void stopPortal() {
        ((Runnable) System.getProperties().get(PORTAL_STOP)).run();
    }

    /** An activity on the back stack, with the request that started it. */
    private record Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode, Activity caller) {
        Activity activity() { return controller.get(); }
    }

    private final Deque<Entry> stack = new ArrayDeque<>();
    private Entry resumed;  // the top entry, unless it was just uncovered
    private Menu openMenu;
    private ShadowActivity.PermissionsRequest answered;
    private Toast lastToast;
    private boolean closed;
    private Intent asked;  // an open request for a result that another program answers
    private Activity asker;

    @Test
    public void session() throws Exception {
        System.out.print(start(System.getProperty("apphost.activity")));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; !closed && (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (!line.isBlank()) System.out.print(command(line));
        }
        while (!stack.isEmpty()) close(stack.pop());
    }

    /**
     * Launches the named activity, or the launcher's if null, and returns the screen once it is quiet. Each setting
     * "group.key=value" sets that config.json value for the run (start arguments, as the README says).
     */
    public String start(String name, String... settings) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        configure(app, settings);
        freshProcess();
        OtherPrograms.installChooser(app);
        OtherPrograms.installDialer();
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
        launch(name != null ? new Intent().setClassName(app, name)
                : app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1, null);
        settle(MAX_MS, true);
        return screen();
    }

    /** Reads config.json afresh, then sets the given values and those of the start arguments (apphost.config.*). */
    private static void configure(Application app, String... settings) throws Exception {
        Field instance = ConfigurationHelper.class.getDeclaredField("instance"), config = ConfigurationHelper.class.getDeclaredField("config");
        instance.setAccessible(true);
        config.setAccessible(true);
        instance.set(null, null);
        JSONObject json = (JSONObject) config.get(ConfigurationHelper.getInstance(app));
        List<String> all = new ArrayList<>(List.of(settings));
        System.getProperties().stringPropertyNames().stream().filter(k -> k.startsWith("apphost.config."))
                .forEach(k -> all.add(k.substring(15) + "=" + System.getProperty(k)));
        for (String s : all) {
            String[] path = s.substring(0, s.indexOf('=')).split("\\.");
            JSONObject group = json;
            for (int i = 0; i < path.length - 1; i++) {
                if (group.optJSONObject(path[i]) == null) group.put(path[i], new JSONObject());
                group = group.getJSONObject(path[i]);
            }
            group.put(path[path.length - 1], new JSONTokener(s.substring(s.indexOf('=') + 1)).nextValue());
            System.out.println("-- config " + s);
        }
    }

    /** Acts as the user with one command line, lets the app work, and returns the screen. */
    public String command(String line) throws Exception {
        String[] w = line.trim().split("\\s+", 2);
        String arg = w.length > 1 ? w[1] : "";
        try {
            switch (w[0]) {
                case "show": break;
                case "tap": tap(arg); break;
                case "hold": hold(arg); break;
                case "type": type(arg); break;
                case "touch": touch(arg.split("\\s+")); break;
                case "camera": HostCamera.setPicture(Path.of(arg)); break;
                case "back": back(); break;
                case "menu": openMenu = menu(); break;
                case "gps": gps(arg); break;
                case "heading": heading(arg); break;
                case "pick": pick(arg); break;
                case "shot": shot(arg); break;
                case "wait": settle(Long.parseLong(arg), false); break;
                case "push": OtherPrograms.push(arg); break;
                case "maillink": mailLink(arg); break;
                case "portal": if (arg.equals("on")) startPortal(); else stopPortal(); break;
                case "bankid": bankIdApp(arg.equals("on")); break;
                case "boot": OtherPrograms.boot(); break;
                case "bind": OtherPrograms.bind(arg); break;
                case "say": OtherPrograms.say(arg); break;
                case "js": script(arg); break;
                default: return "-- " + HELP + "\n";
            }
            if (!w[0].equals("wait")) settle(MAX_MS, true);
        } catch (Exception | LinkageError e) {
            if (e.getStackTrace()[0].getClassName().equals(AppHost.class.getName())) System.out.println("-- " + e.getMessage());
            else e.printStackTrace(System.out);  // the app's
        }
        return screen();
    }

    /**
     * The mail app's part: the user opens the sign-in link of the last mail the portal sent, which hands its token
     * (and the password given, if any) to the app's login screen.
     */
    private void mailLink(String password) {
        @SuppressWarnings("unchecked")
        List<Map<String, String>> outbox = (List<Map<String, String>>) System.getProperties().get(OUTBOX);
        Matcher m = Pattern.compile("access_token=([\\w-]+)").matcher(outbox.isEmpty() ? "" : outbox.get(outbox.size() - 1).get("Body"));
        if (!m.find()) throw new IllegalArgumentException("no sign-in link in the last mail");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra(LoginActivity.ACCESS_TOKEN_KEY, m.group(1));
        if (!password.isEmpty()) i.putExtra(LoginActivity.URL_PASSWORD_KEY, password);
        launch(i, -1, null);
    }

    /** Runs the main looper and the app's clock until the screen is quiet (or for maxMs if not untilQuiet). */
    private void settle(long maxMs, boolean untilQuiet) throws InterruptedException {
        long start = System.currentTimeMillis(), quietSince = start;
        String last = "";
        while (!closed && System.currentTimeMillis() - start < maxMs) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CLOCK_MS));
            followActivities();
            OtherPrograms.runStartedServices();
            OtherPrograms.printPostedNotifications();
            if (!closed) draw();
            Toast toast = ShadowToast.getLatestToast();
            if (toast != null && toast != lastToast) {
                lastToast = toast;
                System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
            }
            String now = screen();
            long t = System.currentTimeMillis();
            if (!now.equals(last) || appThreadBusy()) {
                last = now;
                quietSince = t;
            } else if (untilQuiet && t - quietSince >= QUIET_MS) {
                return;
            }
            Thread.sleep(STEP_MS);
        }
    }

    /** A thread other than this one runs app code or an HTTP call (an idle pool thread waits in JDK code only). */
    private static boolean appThreadBusy() {
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            if (e.getKey() == Thread.currentThread() || e.getKey().getState() == Thread.State.WAITING) continue;
            for (StackTraceElement f : e.getValue()) {
                String c = f.getClassName();
                if (c.startsWith("com.veldevan.") && !c.startsWith("com.veldevan.stub.") && !c.startsWith("com.veldevan.host.")
                        || c.startsWith("okhttp3.internal.connection.RealCall$AsyncCall")) return true;
            }
        }
        return false;
    }

    /**
     * A new process for each start in this JVM: the portal client's singletons and the LizyManager, which an earlier
     * start's app made, go, and this app makes its client again (so no sign-in carries over from an earlier test).
     */
    private static void freshProcess() throws ReflectiveOperationException {
        for (String[] f : new String[][]{{"com.veldevan.portalapiclient.PortalApiClient", "sPortalApiClient"}, {"com.veldevan.portalapiclient.PreferencesHelper", "sInstance"},
                {"com.veldevan.lizy.LizyManager", "sInstance"}}) {
            Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        java.lang.reflect.Method init = Class.forName("com.veldevan.aftermarket.app.MyApplication").getDeclaredMethod("initPortalApiClient");
        init.setAccessible(true);
        init.invoke(null);
    }

    /** Opens the activities the app started, closes those that finished, resumes the one now on top. */
    private void followActivities() {
        for (boolean more = true; more; ) {  // an activity opened here may start another in its onCreate
            List<IntentForResult> started = new ArrayList<>();
            for (IntentForResult r; (r = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult()) != null; ) {
                started.add(0, r);
            }
            Activity caller = stack.isEmpty() ? null : stack.peek().activity();
            for (IntentForResult r : started) launch(r.intent, r.requestCode, caller);
            more = !started.isEmpty();
        }
        for (Entry e : new ArrayList<>(stack)) {
            if (!e.activity().isFinishing()) continue;
            stack.remove(e);
            close(e);
            if (e.requestCode >= 0 && e.caller != null && !e.caller.isDestroyed()) {
                shadowOf(e.caller).receiveResult(e.intent, shadowOf(e.activity()).getResultCode(), shadowOf(e.activity()).getResultIntent());
            }
        }
        Entry top = stack.peek();
        if (top != null) answerPermissionRequest(top.activity());
        if (top == null) {
            if (!closed) System.out.println("-- the app closed its last screen");
            closed = true;
        } else if (top != resumed) {
            top.controller.restart().resume();
            resumed = top;
        }
    }

    /** The system's part of a permission request: the user allows it. */
    private void answerPermissionRequest(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answered) return;
        answered = request;
        System.out.println("-- permission allowed: " + String.join(", ", request.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        if (List.of(request.requestedPermissions).contains(android.Manifest.permission.ACCESS_FINE_LOCATION)) {  // precise location includes approximate
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        int[] results = new int[request.requestedPermissions.length];  // all PERMISSION_GRANTED (0)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /**
     * Shown and not beside the screen (a pager's neighbouring pages are), nor slid wholly above its parent's top, where
     * no scroll reaches (a form slid out of sight); below it counts, as a scroll reaches it.
     */
    private static boolean shown(View v) {
        int[] xy = new int[2];
        v.getLocationOnScreen(xy);
        return v.isShown() && (v.getWidth() == 0 || xy[0] < v.getRootView().getWidth() && xy[0] + v.getWidth() > 0)
                && (v.getHeight() == 0 || v.getBottom() > 0);
    }

    private void launch(Intent intent, int requestCode, Activity caller) {
        Application app = RuntimeEnvironment.getApplication();
        if ("bankid".equals(intent.getScheme())) {
            signWithBankId(intent, caller);
            return;
        }
        boolean chooser = Intent.ACTION_CHOOSER.equals(intent.getAction());
        if (chooser && String.valueOf(intent.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction()).startsWith(Intent.ACTION_SEND)) {
            OtherPrograms.chooser(intent);  // a share; another chooser (a picture to pick) waits for its answer below
            return;
        }
        ComponentName c = intent.getComponent();
        if (c == null && !chooser) {
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            if (ri != null) c = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(c.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException | NullPointerException e) {
            if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                System.out.println("-- not in the app, not opened: " + described(intent));
                if (requestCode >= 0) {
                    asked = intent;
                    asker = caller;
                }
            }
            return;
        }
        boolean clearTask = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                && stack.stream().anyMatch(e -> e.activity().getClass() == cls);
        while (!stack.isEmpty() && (clearTask || clearTop)) {
            Entry e = stack.pop();
            close(e);
            if (!clearTask && e.activity().getClass() == cls) break;
        }
        if (resumed != null) resumed.controller.pause().stop();
        resumed = null;
        System.out.println("-- opening " + cls.getName());
        stack.push(new Entry(Robolectric.buildActivity(cls, intent).setup(), intent, requestCode, caller));
        resumed = stack.peek();
    }

    /** The intent, its data, and its extras, one a line. */
    private static String described(Intent intent) {
        StringBuilder sb = new StringBuilder(intent.toString()).append(intent.getData() == null ? "" : " " + intent.getDataString());
        Bundle extras = intent.getExtras();
        for (String k : extras == null ? List.<String>of() : extras.keySet()) {
            Object v = extras.get(k);
            sb.append("\n--   ").append(k).append(": ").append(v instanceof Object[] a ? Arrays.toString(a) : v);
        }
        return sb.toString();
    }

    /**
     * The shown web page's script calls the app's JavaScript interface, e.g. "Android.SetUUID('GUID')" (Robolectric's
     * WebView runs no script): the object the app registered under that name gets the call, with the quoted arguments.
     */
    private void script(String call) throws ReflectiveOperationException {
        Matcher m = Pattern.compile("(\\w+)\\.(\\w+)\\((.*)\\);?").matcher(call.trim());
        if (!m.matches()) throw new IllegalArgumentException("not a call: " + call);
        List<View> views = new ArrayList<>();
        collect(top().getWindow().getDecorView(), views);
        WebView web = (WebView) views.stream().filter(v -> v instanceof WebView).findFirst().orElseThrow(() -> new IllegalStateException("no web page shown"));
        Object bridge = shadowOf(web).getJavascriptInterface(m.group(1));
        if (bridge == null) throw new IllegalArgumentException("the page has no interface " + m.group(1));
        List<String> args = new ArrayList<>();
        for (Matcher a = Pattern.compile("'([^']*)'").matcher(m.group(3)); a.find(); ) args.add(a.group(1));
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(m.group(2)) && method.isAnnotationPresent(JavascriptInterface.class) && method.getParameterCount() == args.size()) {
                method.invoke(bridge, args.toArray());
                return;
            }
        }
        throw new IllegalArgumentException("the interface " + m.group(1) + " has no method " + m.group(2) + " for the page");
    }

    /** The BankID app's part: the user signs the order of the intent's auto-start token, and the app returns to its caller. */
    private void signWithBankId(Intent intent, Activity caller) {
        System.out.println("-- BankID app: the user signs");
        try {
            HttpsURLConnection c = (HttpsURLConnection) new URL("https://" + System.getProperty("veldevan.portal.host")
                    + "/v1/bankid/sign?autostarttoken=" + intent.getData().getQueryParameter("autostarttoken")).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.getOutputStream().close();
            if (resumed != null) resumed.controller.pause().stop();
            resumed = null;  // resumed again once the app is back
            shadowOf(caller).receiveResult(intent, c.getResponseCode() == 200 ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The phone has the BankID app (played by signWithBankId), or has none: then opening another program's screen
     * fails as Android fails it, with ActivityNotFoundException (Robolectric checks each started intent resolves).
     */
    private static void bankIdApp(boolean installed) {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(!installed);
        System.out.println("-- BankID app " + (installed ? "installed" : "not installed"));
    }

    private void close(Entry e) {
        if (e == resumed) {
            e.controller.pause().stop();
            resumed = null;
        }
        e.controller.destroy();
    }

    private Activity top() { return stack.peek().activity(); }

    private static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing()) return shown.get(i);
        return null;
    }

    /** The activity's window, then a dialog and an open options menu over it. */
    private String screen() {
        if (stack.isEmpty()) return "== (no screen)\n";
        StringBuilder sb = new StringBuilder("== " + top().getClass().getName() + "\n");
        dump(top().getWindow().getDecorView(), sb);
        Dialog d = dialog();
        if (d != null) dump(d.getWindow().getDecorView(), sb.append("== dialog\n"));
        if (openMenu != null) {
            sb.append("== menu\n");
            for (int i = 0; i < openMenu.size(); i++) {
                MenuItem it = openMenu.getItem(i);
                if (it.isVisible()) sb.append("  item").append(idName(it.getItemId()) == null ? "" : " #" + idName(it.getItemId())).append(" \"").append(it.getTitle()).append("\"\n");
            }
        }
        return sb.toString();
    }

    private static void dump(View v, StringBuilder sb) {
        if (!shown(v)) return;
        String id = idName(v.getId()), tag = id == null ? "" : " #" + id;
        if (v instanceof EditText e) {
            sb.append("  field").append(tag).append(" hint=\"").append(e.getHint() == null ? "" : e.getHint()).append("\" value=\"").append(e.getText()).append("\"\n");
        } else if (v instanceof CompoundButton b) {
            sb.append(b.isChecked() ? "  [x]" : "  [ ]").append(tag).append(" \"").append(b.getText()).append("\"\n");
        } else if (v instanceof WebView w) {
            sb.append("  web").append(tag).append(" \"").append(shadowOf(w).getLastLoadedUrl()).append("\"\n");
        } else if (v instanceof TextView t && t.getText().length() > 0) {
            sb.append(v.isClickable() ? "  button" : "  text").append(tag).append(" \"").append(t.getText()).append("\"\n");
        } else if (v instanceof ProgressBar) {
            sb.append("  (busy)").append(tag).append("\n");
        } else if (v.isClickable() && (id != null || v.getContentDescription() != null)) {
            sb.append("  button").append(tag).append(v.getContentDescription() == null ? "" : " \"" + v.getContentDescription() + "\"").append("\n");
        }
        if (v instanceof AbsListView list) eachRow(list, row -> dump(row, sb));
        else if (v instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), sb);
    }

    /** Visits every row of a list, each scrolled on screen as a user would scroll to it; then puts the list back. */
    private static void eachRow(AbsListView list, Consumer<View> visit) {
        int first = list.getFirstVisiblePosition(), top = list.getChildCount() == 0 ? 0 : list.getChildAt(0).getTop();
        for (int pos = 0; pos < list.getCount(); pos++) {
            View row = rowAt(list, pos);
            if (row != null) visit.accept(row);
        }
        if (list.getFirstVisiblePosition() != first) {
            list.setSelectionFromTop(first, top);
            relayout(list);
        }
    }

    /** The list's row at pos, scrolled on screen if it is not. */
    private static View rowAt(AbsListView list, int pos) {
        if (pos < list.getFirstVisiblePosition() || pos > list.getLastVisiblePosition()) {
            list.setSelection(pos);
            relayout(list);
        }
        return list.getChildAt(pos - list.getFirstVisiblePosition());
    }

    private static void relayout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
    }

    private static String idName(int id) {
        if (id == View.NO_ID || id >>> 24 == 0) return null;  // not a resource id (e.g. a generated one)
        try {
            return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    private static String label(View v) {
        CharSequence s = v instanceof EditText e ? e.getHint() : v instanceof TextView t && t.length() > 0 ? t.getText() : v.getContentDescription();
        return s == null ? null : s.toString().trim();
    }

    /**
     * The shown view (in the dialog, if one is up) with this id name, else this label, else a label holding it;
     * at each step a list's rows below (or above) the fold count too, each scrolled on screen as a user would.
     */
    private View find(String key) {
        Dialog d = dialog();
        View root = d != null ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
        java.util.regex.Matcher nth = java.util.regex.Pattern.compile("(.+)#(\\d+)").matcher(key);
        if (nth.matches()) return findNth(nth.group(1), Integer.parseInt(nth.group(2)), root);
        for (int step = 0; step < 4; step++) {
            View found = find(key, root, step);
            List<View> views = new ArrayList<>();
            collect(root, views);
            for (View v : views) {
                if (!(v instanceof AbsListView list)) continue;
                for (int pos = 0; pos < list.getCount() && found == null; pos++) {
                    View row = rowAt(list, pos);
                    if (row != null) found = find(key, row, step);
                }
            }
            if (found != null) return found;
        }
        return null;
    }

    /** `key#N`: the Nth of the shown views that key finds (e.g. the switch of the second rule row), in screen order. */
    private static View findNth(String key, int n, View root) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        for (int step = 0; step < 4; step++) {
            List<View> found = new ArrayList<>();
            for (View v : views) if (matches(key, v, step)) found.add(v);
            if (found.size() >= n) return found.get(n - 1);
        }
        return null;
    }

    private static View find(String key, View root, int step) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        for (View v : views) if (matches(key, v, step)) return v;
        return null;
    }

    /** Step 0: the id name; 1: a clickable view's label; 2: a label; 3: a label holding the key. */
    private static boolean matches(String key, View v, int step) {
        String label = label(v);
        return step == 0 ? key.equals(idName(v.getId())) : step == 1 ? v.isClickable() && key.equalsIgnoreCase(label)
                : step == 2 ? key.equalsIgnoreCase(label) : label != null && label.toLowerCase().contains(key.toLowerCase());
    }

    private static void collect(View v, List<View> views) {
        if (!shown(v)) return;
        views.add(v);
        if (v instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), views);
    }

    private void tap(String key) {
        Menu menu = openMenu;
        openMenu = null;
        for (int i = 0; menu != null && i < menu.size(); i++) {
            MenuItem it = menu.getItem(i);
            if (key.equalsIgnoreCase(String.valueOf(it.getTitle())) || key.equals(idName(it.getItemId()))) {
                top().onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, it);
                return;
            }
        }
        View v = find(key);
        if (v == null) {  // an options menu item by id, as the action bar's menu would send it
            int id = top().getResources().getIdentifier(key, "id", top().getPackageName());
            if (id == 0 || !shadowOf(top()).clickMenuItem(id)) throw new IllegalArgumentException("nothing to tap: " + key);
            return;
        }
        for (View p = v; p != null; p = p.getParent() instanceof View pv ? pv : null) {
            if (p.isClickable()) {  // a row with its own click listener takes the tap, as on a device
                if (!p.isEnabled()) throw new IllegalStateException("not enabled: " + key);  // a touch does nothing
                p.setPressed(true);  // a finger presses the view while it clicks
                p.performClick();
                p.setPressed(false);
                return;
            }
            if (p.getParent() instanceof AdapterView<?> list) {
                int pos = list.getPositionForView(p);
                list.performItemClick(p, pos, list.getItemIdAtPosition(pos));
                return;
            }
        }
        v.performClick();
    }

    /** A long press on the view, or on the nearest view around it that takes one. */
    private void hold(String key) {
        View v = find(key);
        if (v == null) throw new IllegalArgumentException("nothing to hold: " + key);
        for (View p = v; p != null; p = p.getParent() instanceof View pv ? pv : null) {
            if (p.isLongClickable()) {
                p.performLongClick();
                return;
            }
        }
        throw new IllegalArgumentException("nothing takes a long press: " + key);
    }

    private void type(String arg) {
        String[] p = arg.split("\\s+", 2);
        if (!(find(p[0]) instanceof EditText field)) throw new IllegalArgumentException("no field " + p[0]);
        field.requestFocus();
        field.setText(p.length > 1 ? p[1] : "");
    }

    /** The gallery's or camera's part: answers the open request for a picture with this image file. */
    private void pick(String file) {
        File f = new File(file).getAbsoluteFile();
        if (asker == null || asker.isDestroyed()) throw new IllegalStateException("no request for a picture is open");
        if (!f.isFile()) throw new IllegalArgumentException("no file " + file);
        shadowOf(asker).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(f)));
        asker = null;
    }

    /** Touches a view at X, Y (fractions 0..1 of its size, or of the image an ImageView shows). */
    private void touch(String[] a) {
        View v = find(a[0]);
        if (v == null) throw new IllegalArgumentException("nothing to touch: " + a[0]);
        float[] p = {Float.parseFloat(a[1]), Float.parseFloat(a[2])};
        if (v instanceof ImageView iv && iv.getDrawable() != null) {
            p[0] *= iv.getDrawable().getIntrinsicWidth();
            p[1] *= iv.getDrawable().getIntrinsicHeight();
            iv.getImageMatrix().mapPoints(p);
        } else {
            p[0] *= v.getWidth();
            p[1] *= v.getHeight();
        }
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p[0], p[1], 0));
    }

    private void back() {
        Dialog d = dialog();
        if (openMenu != null) openMenu = null;
        else if (d != null) d.onBackPressed();
        else top().onBackPressed();
    }

    /** Slides open the activity's SlidingMenu (field "menu"), else opens its options menu. */
    private Menu menu() throws ReflectiveOperationException {
        Activity a = top();
        for (Class<?> c = a.getClass(); c != Activity.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField("menu");
                f.setAccessible(true);
                Object sliding = f.get(a);
                if (sliding != null) {
                    sliding.getClass().getMethod("showMenu").invoke(sliding);
                    return null;
                }
            } catch (NoSuchFieldException | NoSuchMethodException ignored) {
                // not this class
            }
        }
        Menu m = new PopupMenu(a, a.getWindow().getDecorView()).getMenu();
        a.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, m);
        a.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, m);
        return m;
    }

    private static void gps(String arg) {
        String[] p = arg.split("\\s+");
        setPosition(Double.parseDouble(p[0]), Double.parseDouble(p[1]));
        System.out.println("-- phone at " + p[0] + ", " + p[1]);
    }

    /** The phone's rotation vector sensor reports it lying flat, its top DEG degrees clockwise from north. */
    private static void heading(String arg) {
        double half = Math.toRadians(-Double.parseDouble(arg.trim())) / 2;
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)).setTimestamp(SystemClock.elapsedRealtimeNanos())
                .setValues(new float[]{0, 0, (float) Math.sin(half), (float) Math.cos(half)}).build());
        System.out.println("-- phone heading " + arg.trim() + " degrees");
    }

    /** Android's part for the phone's position: its GPS provider reports a fix at latitude, longitude. */
    public static void setPosition(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
    }

    /** Draws the screen (and a dialog over it) with Robolectric's native graphics into a PNG file. */
    /** Draws the screen, as the display would; scrolling views (a pager) move on only when drawn. */
    private Bitmap draw() {
        View root = top().getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        return bmp;
    }

    private void shot(String file) throws Exception {
        View root = top().getWindow().getDecorView();
        Bitmap bmp = draw();
        Canvas canvas = new Canvas(bmp);
        Dialog d = dialog();
        if (d != null) {
            View dv = d.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
        }
        try (OutputStream os = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("-- saved " + new File(file).getAbsolutePath());
    }
}
