/*
 * Holds the application object, which starts the app's services and serves as the shared store for
 * session, vehicle, timezone and parking settings. onCreate sets up logging, analytics, fonts, the
 * portal client, SmartDrive, beacons, voice messages, diagnostics and the key store. It registers
 * broadcast receivers that depend on configuration flags, and onTerminate unregisters them. The
 * static singleton is set partway through onCreate. Code that calls getInstance() or the
 * preference helpers before that point gets null. All settings live in the default
 * SharedPreferences, read and written through the typed helpers at the end, and several getters
 * fall back to the PortalApiClient's selected vehicle when a key is missing.
 */
package com.veldevan.aftermarket.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDexApplication;

import com.flurry.android.FlurryAgent;
import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.app.diagnostics.RDManager;
import com.veldevan.aftermarket.dal.InsuredVehicleTable;
import com.veldevan.aftermarket.models.DistanceMeasure;
import com.veldevan.aftermarket.utils.BaiduHelper;
import com.veldevan.aftermarket.utils.ConfigurationHelper;
import com.veldevan.aftermarket.utils.CustomFontInterceptor;
import com.veldevan.aftermarket.utils.FileLoggingTree;
import com.veldevan.aftermarket.utils.FontView;
import com.veldevan.aftermarket.utils.NewUtilsKt;
import com.veldevan.aftermarket.utils.SmartDriveHelper;
import com.veldevan.aftermarket.utils.keystore.KeyStoreManager;
import com.veldevan.lizy.VoiceMessageGroup;
import com.veldevan.lizy.VoiceMessagesManager;
import com.veldevan.portalapiclient.PortalApiClient;
import com.veldevan.portalapiclient.PortalClientConfiguration;
import com.veldevan.portalapiclient.models.InsuredPerson;
import com.veldevan.portalapiclient.models.InsuredVehicle;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import timber.log.Timber;

public class MyApplication extends MultiDexApplication {
    /**
     * Assigned in onCreate, not at construction, so it stays null until onCreate has passed the
     * Timber setup.
     */
    private static MyApplication singleton;
    /**
     * Stays null unless SmartDrive is enabled, and onTerminate uses that null to decide whether to
     * unregister it.
     */
    private BroadcastReceiver mOnNotificationClickReceiver;
    /**
     * Local receiver for a trip-start approval that brought the app to the foreground; it is
     * registered only when SmartDrive is enabled.
     */
    private BroadcastReceiver mLizyForegroundBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The approval message is produced only if the user has the APP_START voice message
            // group switched on; otherwise the broadcast is ignored.
            if (VoiceMessagesManager.Companion.isVoiceMessagesGroupEnabled(getApplicationContext(), VoiceMessageGroup.APP_START)) {
                SmartDriveHelper.INSTANCE.lizyGenerateTripStartApprovalMessage(getApplicationContext());
            }
        }
    };
    /**
     * Turns a local iBeacons notification broadcast into a MainActivity launch, carrying the
     * broadcast's action as EXTRA_TYPE and passing on its missing-beacons text.
     */
    private BroadcastReceiver mIBeaconsActivityNotificationClickBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            final Intent activityIntent = new Intent(MyApplication.this, MainActivity.class);
            activityIntent.putExtra("EXTRA_TYPE", intent.getAction());
            String missingBeaconsText = intent.getStringExtra("EXTRA_MISSING_BEACONS_TEXT");
            activityIntent.putExtra("EXTRA_MISSING_BEACONS_TEXT", missingBeaconsText);
            // Starting an activity from the application context rather than from an activity
            // requires FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(activityIntent);
        }
    };
    /**
     * Fires for both failed and completed cancellations, so in either case the RDManager flag is
     * cleared and a new cancellation can begin.
     */
    private BroadcastReceiver mRDRequestCancellationFinishedBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            RDManager.INSTANCE.setCancellationInProgress(false);
        }
    };

    /**
     * Returns null if called before onCreate has reached the singleton assignment.
     */
    public static MyApplication getInstance() {
        return singleton;
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        BaiduHelper.initializeBaiduIfAvailable(this);

        // Flurry is set up only when the configuration enables it, with verbose logging and
        // capture of uncaught exceptions.
        if (ConfigurationHelper.getInstance(this).isFlurryEnabled())
        {
            // configure Flurry
            new FlurryAgent.Builder()
                    .withLogEnabled(true)
                    .withCaptureUncaughtExceptions(true)
                    .withContinueSessionMillis(10)
                    .withLogLevel(Log.VERBOSE)
                    .build(this, "NO_KEY");
            FlurryAgent.setVersionName("1.3");
        }

        // log file
        Timber.plant(new FileLoggingTree(getApplicationContext(), getDeviceDescription()));

        // Must come before initPortalApiClient and any preference helper, all of which read the
        // singleton.
        singleton = this;

        // Custom fonts are installed through ViewPump only when the app uses them, and before any
        // view is inflated.
        if (NewUtilsKt.appUsesCustomFonts()) {
            // Setup custom font for TextView and its subclasses
            ViewPump.init(ViewPump.builder()
                    .addInterceptor(new CalligraphyInterceptor(
                            new CalligraphyConfig.Builder()
                                    .setDefaultFontPath(getString(R.string.font_path_regular))
                                    .setFontAttrId(R.attr.fontPath)
                                    .addCustomStyle(FontView.class, R.attr.fontViewStyle)
                                    .build()))
                    .addInterceptor(new CustomFontInterceptor())
                    .build());
        }

        // Depends on singleton already being set, because the method reads it through
        // getInstance().
        initPortalApiClient();

        SmartDriveHelper.INSTANCE.configureSmartDrive(getApplicationContext());

        // Both SmartDrive receivers are registered only under this flag. The second goes through
        // Context.registerReceiver rather than LocalBroadcastManager, so it can receive broadcasts
        // from outside the process.
        if (ConfigurationHelper.getInstance(this).isSmartDriveEnabled()) {
            // a broadcast for when app comes to foreground because of a trip start notification action
            LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mLizyForegroundBroadcast,
                    new IntentFilter("com.veldevan.android.FOREGROUND_TRIP_START_APPROVED"));

            // a broadcast for when app comes to foreground because of click on the notification
            mOnNotificationClickReceiver = SmartDriveHelper.INSTANCE.getGetOnNotificationClickReceiver();
            registerReceiver(mOnNotificationClickReceiver, new IntentFilter("com.veldevan.android.ACTION_CALL_CURRENT_TRIP_ACTIVITY"));
        }

        // Beacons are configured unconditionally, unlike the flag-guarded receivers around it.
        BeaconsHelper.INSTANCE.configure(this);

        // voice messages configuration
        ConfigurationHelper.getInstance(this).setVoiceMessageGroupsDefaultValues();

        // The iBeacons notification receiver is registered only when iBeacon activities are
        // enabled.
        if (ConfigurationHelper.getInstance(this).isIBeaconActivitiesEnabled()) {
            LocalBroadcastManager.getInstance(this).registerReceiver(mIBeaconsActivityNotificationClickBroadcast,
                    new IntentFilter("com.veldevan.mhub.app.IBEACONS_NOTIFICATION"));
        }

        if (ConfigurationHelper.getInstance(this).isRemoteDiagnosticsEnabled()) {
            // register for the broadcast for failed/completed cancellation of a RD request
            LocalBroadcastManager.getInstance(this).registerReceiver(mRDRequestCancellationFinishedBroadcast,
                    new IntentFilter("com.veldevan.RD_CANCELLATION_FINISHED_BROADCAST"));
        }

        // The key store is initialised last, after every other service has been configured.
        KeyStoreManager.init(this);
    }

    private static void initPortalApiClient() {
        String appId = SmartDriveHelper.INSTANCE.getAppPrefix(MyApplication.getInstance().getApplicationContext());
        PortalClientConfiguration config = new PortalClientConfiguration.Builder()
                .baseUrl("https://" + System.getProperty("veldevan.portal.host", "portal.example") + "/")
                .appId(appId)
                .versionName("1.3")
                .build();

        PortalApiClient.init(singleton.getApplicationContext(), config);
    }

    /**
     * LocalBroadcastManager.unregisterReceiver returns quietly for a receiver that was never
     * registered, so the three local receivers are unregistered whatever the configuration flags
     * were.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();

        // unregister broadcasts
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLizyForegroundBroadcast);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mIBeaconsActivityNotificationClickBroadcast);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRDRequestCancellationFinishedBroadcast);

        // disconnect the SmartTrip Manager
        SmartDriveHelper.INSTANCE.onAppTerminate(getApplicationContext());

        // disconnect iBeacons
        BeaconsHelper.INSTANCE.onAppTerminate(this);

        // only registered when SmartDrive is enabled
        if (mOnNotificationClickReceiver != null) {
            // Context.unregisterReceiver throws IllegalArgumentException for a receiver that was
            // never registered, hence the null check.
            unregisterReceiver(mOnNotificationClickReceiver);
        }
    }

    /**
     * Builds the header text passed to the file logging tree: device id, manufacturer, model, app
     * version, SDK level and app id, each on its own line.
     */
    private String getDeviceDescription() {
        //by default general info is provided
        return "DEVICE ID:" + getAppDeviceId() +
                "\nDEVICE MANUFACTURER:" + Build.MANUFACTURER +
                ",DEVICE MODEL:" + Build.MODEL +
                "\nAPP VERSION:1.3(23)" +
                "\nANDROID:" + Build.VERSION.SDK_INT +
                "\nAPP ID:com.veldevan.heritage\n\n";
    }

    /**
     * Clears the session: the user id becomes -1, the portal token and username are cleared,
     * beacons and SmartDrive are logged out, then the vehicle and unit preferences are reset. The
     * vehicle id is written as 0, so isLoggedIn returns false afterwards.
     */
    public void logOut() {
        setAppUserId(-1);
        PortalApiClient.getInstance().setAuthToken(null);
        PortalApiClient.getInstance().setUsername(null);
        PortalApiClient.getInstance().logout();
        BeaconsFragment.logout(getApplicationContext());
        SmartDriveHelper.INSTANCE.logout(getApplicationContext());
        setInsuredVehicle(null);
        // Passing null to SharedPreferences.Editor.putString removes the key, so later reads see
        // no stored unit.
        setDistanceMeasure(null);
        setFluidMeasure(null);
        setTimezoneMinutes(0);
    }

    /**
     * Requires both a non-empty auth token and a positive vehicle id; a token with vehicle id 0
     * still counts as logged out.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(PortalApiClient.getInstance().getAuthToken()) && getInsuredVehicleId() > 0;
    }

    /**
     * A stored 0 means no date is selected, and the result is then midnight today in the default
     * zone. setSelectedDate(null) stores that 0.
     */
    public DateTime getSelectedDate() {
        long date = getLongPreference("SelectedDate", 0);
        if (date == 0) {
            return DateTime.now().withTime(0, 0, 0, 0);
        }
        return new DateTime(date);
    }

    public void setSelectedDate(DateTime selectedDate) {
        setLongPreference("SelectedDate", (selectedDate == null) ? 0 : selectedDate.getMillis());
    }

    /**
     * Keeps the portal client's selection and the preferences in step; the int id is passed to the
     * client as a string and stored as an int.
     */
    public void setInsuredVehicle(int id, String description, String type) {
        PortalApiClient.getInstance().selectInsuredVehicle(String.valueOf(id), description, type);
        //noinspection deprecation
        PreferenceManager.getDefaultSharedPreferences(MyApplication.singleton).edit()
                .putInt("VehicleId", id)
                .putString("VehicleDescription", description)
                .putString("VehicleType", type)
                .apply();
    }

    public void setInsuredVehicle(InsuredVehicle vehicle) {
        if (vehicle == null) {
            // A null vehicle stores id 0 with null description and type, and putString with null
            // removes those two keys.
            setInsuredVehicle(0, null, null);
        } else {
            setInsuredVehicle(vehicle.getPolicyVehicleUnitId(), vehicle.getFullFriendlyName(), vehicle.getUnitType());

            // if this unit is SmartDrive, set it as the last SmartDrive selected.
            if (vehicle.isSmartDriveVehicle()) {
                // SmartDrive units are also remembered by serial number as the last selected
                // SmartDrive unit.
                SmartDriveHelper.INSTANCE.setLastSelectedUnitSerialNumber(vehicle.getUnitSerialNumber(), getApplicationContext());
            }
        }
    }

    public String getAppName() {
        return SmartDriveHelper.INSTANCE.getAppPrefix(getApplicationContext());
    }

    public String getAppDeviceId() {
        return SmartDriveHelper.INSTANCE.getDeviceId(getApplicationContext());
    }

    /**
     * This device's id as the portal knows it (registration, device login, unit id): ANDROID_ID, or a
     * random UUID where there is none, kept in preferences so it stays the same.
     */
    public String getDeviceId_2() {
        String deviceId = getStringPreference("DeviceId2");
        // Only computed on first use: ANDROID_ID, or a fresh UUID when it is null or empty. The
        // result is stored so later calls return the same id.
        if (deviceId == null) {
            deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
            }
            setStringPreference("DeviceId2", deviceId);
        }
        return deviceId;
    }

    public String getFcmToken() {
        return getStringPreference("GcmRegistrationToken");
    }

    public void setFcmToken(String fcmToken) {
        setStringPreference("GcmRegistrationToken", fcmToken);
    }

    /**
     * Prefers the stored id. When it is 0, falls back to the portal client's selected vehicle id
     * without storing it. A non-numeric id there makes Integer.valueOf throw
     * NumberFormatException.
     */
    public int getInsuredVehicleId() {
        int vId = getIntPreference("VehicleId", 0);
        if (vId == 0) {
            String selectedVehicleId = PortalApiClient.getSelectedVehicleId();
            if (selectedVehicleId != null) {
                vId = Integer.valueOf(selectedVehicleId);
            }
        }
        return vId;
    }

    /**
     * A missing description is taken from the portal client's selected vehicle and stored when
     * non-null, so later calls read it from preferences.
     */
    public String getInsuredVehicleDescription() {
        String description = getStringPreference("VehicleDescription");
        if (description == null) {
            if (PortalApiClient.getInstance().getSelectedVehicle() != null) {
                description = PortalApiClient.getInstance().getSelectedVehicle().getFullFriendlyName();
                if (description != null) {
                    setStringPreference("VehicleDescription", description);
                }
            }
        }
        return description;
    }

    /**
     * Uses the same read-then-cache fallback as the description, but for the unit type.
     */
    public String getInsuredVehicleType() {
        String vehicleType = getStringPreference("VehicleType");
        if (vehicleType == null) {
            if (PortalApiClient.getInstance().getSelectedVehicle() != null) {
                vehicleType = PortalApiClient.getInstance().getSelectedVehicle().getUnitType();
                if (vehicleType != null) {
                    setStringPreference("VehicleType", vehicleType);
                }
            }
        }
        return vehicleType;
    }

    public boolean insuredVehicleIsSmartDrive() {
        String vehicleType = getInsuredVehicleType();
        // Only the types "Soft" and "Virtual" count as SmartDrive; a null or other type gives
        // false.
        return "Soft".equals(vehicleType) || "Virtual".equals(vehicleType);
    }

    /**
     * Reads every stored vehicle and disposes the table before scanning. It returns true on the
     * first SmartDrive vehicle and false for an empty list.
     */
    public boolean userHasAtLeastOneSmartDriveUnit() {
        //noinspection ConstantConditions
        InsuredVehicleTable insuredVehicleTable = new InsuredVehicleTable(MyApplication.getInstance());
        InsuredVehicle[] vehicles = insuredVehicleTable.getAll();
        insuredVehicleTable.dispose();
        for (InsuredVehicle vehicle : vehicles) {
            if (vehicle.isSmartDriveVehicle())
                return true;
        }
        return false;
    }

    /**
     * Returns 0 when never set; logOut writes -1, so the two values tell "never logged in" from
     * "logged out".
     */
    public int getAppUserId() {
        return getIntPreference("user_id", 0);
    }

    public void setAppUserId(int userId) {
        setIntPreference("user_id", userId);
    }

    public void setEmail(String email) {
        setStringPreference("SCPMobileAppSettingsScreenItemEmail", email);
    }

    public String getEmail() {
        return getStringPreference("SCPMobileAppSettingsScreenItemEmail");
    }

    public void setPhone(String phone) {
        setStringPreference("SCPMobileAppSettingsScreenItemPhone", phone);
    }

    public String getPhone() {
        return getStringPreference("SCPMobileAppSettingsScreenItemPhone");
    }

    public void markUserAsUsed() {
        // The key is per username. A null username makes the key "com.veldevan.null", shared by all
        // such calls.
        setBooleanPreference("com.veldevan." + PortalApiClient.getInstance().getUsername(), true);
    }

    /**
     * Uses the same per-username key as markUserAsUsed and defaults to false for a username never
     * marked.
     */
    public boolean userHasAlreadyBeenUsed() {
        return getBooleanPreference("com.veldevan." + PortalApiClient.getInstance().getUsername(), false);
    }

    public void setFluidMeasure(String fluidMeasure) {
        setStringPreference("FluidMeasurementUnit", fluidMeasure);
    }

    /**
     * Wraps the stored unit string, which is null when unset or after logOut.
     */
    public DistanceMeasure getDistanceMeasure() {
        return new DistanceMeasure(getStringPreference("DistanceMeasurementUnit"));
    }

    public void setDistanceMeasure(String distanceMeasure) {
        setStringPreference("DistanceMeasurementUnit", distanceMeasure);
    }

    public void setTimezoneMinutes(int offset) {
        setIntPreference("TimezoneUtcOffset", offset);
    }

    /**
     * insuredPerson must be non-null. Daylight-saving start and end are stored as epoch millis, or
     * as 0 when absent.
     */
    public void setTimezone(InsuredPerson insuredPerson) {
        setIntPreference("TimezoneUtcOffset", insuredPerson.getUtcOffsetInMinutes());
        setIntPreference("TimezoneDaylightSavingUtcOffset", insuredPerson.getUtcDaylightSavingOffsetInMinutes());
        setLongPreference("TimezoneDaylightSavingStart", insuredPerson.getUtcDaylightSavingStart() == null ? 0 : insuredPerson.getUtcDaylightSavingStart().getMillis());
        setLongPreference("TimezoneDaylightSavingEnd", insuredPerson.getUtcDaylightSavingEnd() == null ? 0 : insuredPerson.getUtcDaylightSavingEnd().getMillis());
    }

    /**
     * Reads the device's default zone at the current instant, not the stored offset preferences.
     * For example, an offset of 19,800,000 ms becomes 19800 s and then 330 minutes.
     */
    public int getTimezoneMinutes() {
        return DateTimeZone.getDefault().getOffset(new DateTime().getMillis()) / 1000 / 60;
    }

    public String getTimezoneString() {
        int offset = getTimezoneMinutes();
        // TimeUnit conversion truncates toward zero. For 330 minutes this gives hours 5 and
        // minutes 30, so "GMT +05:30". For -330 it gives hours -5 and minutes -30, and the
        // absolute minutes yield "GMT -05:30".
        long hours = TimeUnit.MINUTES.toHours(offset);
        long minutes = offset - TimeUnit.HOURS.toMinutes(hours);
        // the sign is carried by the hours part only
        return String.format(Locale.US, "GMT %+03d:%02d", hours, Math.abs(minutes));
    }

    /**
     * Adds the stored hours times 60 to the stored minutes. Defaults give 30, and hour 1 with
     * minute 30 gives 90.
     */
    public int getParkingTimerDuration() {
        int minutes = getIntPreference("ParkingMeter.minute", 30);
        minutes += getIntPreference("ParkingMeter.hour", 0) * 60;
        return minutes;
    }

    public int getParkingTimerMinutes() {
        return getIntPreference("ParkingMeter.minute", 30);
    }

    public int getParkingTimerHours() {
        return getIntPreference("ParkingMeter.hour", 0);
    }

    /**
     * Stores both parts as given, without normalising, so minutes of 60 or more are kept as they
     * are.
     */
    public void setParkingMeterDuration(int hours, int minutes) {
        setIntPreference("ParkingMeter.hour", hours);
        setIntPreference("ParkingMeter.minute", minutes);
    }

    public int getDefaultScore() {
        return getIntPreference("DefaultScore", 100);
    }

    public void setDefaultScore(int score) {
        setIntPreference("DefaultScore", score);
    }

    public String getAppVersion() {
        return "1.3";
    }

    public String getServer() {
        return System.getProperty("veldevan.portal.host", "portal.example") + "/v1/";
    }


    /**
     * Every preference helper uses the default SharedPreferences of singleton, so all of them fail
     * if called before onCreate sets it.
     */
    public String getStringPreference(String key) {
        //noinspection deprecation
        return PreferenceManager.getDefaultSharedPreferences(singleton).getString(key, null);
    }

    /**
     * apply() updates the in-memory map at once and writes to disk in the background, so an
     * immediate read sees the new value.
     */
    public void setStringPreference(String key, String value) {
        //noinspection deprecation
        PreferenceManager.getDefaultSharedPreferences(singleton).edit().putString(key, value).apply();
    }

    /**
     * Reading a key stored with another type throws ClassCastException.
     */
    public int getIntPreference(String key, int defaultValue) {
        //noinspection deprecation
        return PreferenceManager.getDefaultSharedPreferences(singleton).getInt(key, defaultValue);
    }

    public void setIntPreference(String key, int value) {
        //noinspection deprecation
        PreferenceManager.getDefaultSharedPreferences(singleton).edit().putInt(key, value).apply();
    }

    /**
     * Private: only the selected date and timezone daylight-saving values are stored as longs.
     */
    private long getLongPreference(String key, long defaultValue) {
        //noinspection deprecation
        return PreferenceManager.getDefaultSharedPreferences(singleton).getLong(key, defaultValue);
    }

    private void setLongPreference(String key, long value) {
        //noinspection deprecation
        PreferenceManager.getDefaultSharedPreferences(singleton).edit().putLong(key, value).apply();
    }

    public boolean getBooleanPreference(String key, boolean defaultValue) {
        //noinspection deprecation
        return PreferenceManager.getDefaultSharedPreferences(singleton).getBoolean(key, defaultValue);
    }

    /**
     * Writes the value asynchronously through apply(), just like the other setters.
     */
    public void setBooleanPreference(String key, boolean value) {
        //noinspection deprecation
        PreferenceManager.getDefaultSharedPreferences(singleton).edit().putBoolean(key, value).apply();
    }
}
