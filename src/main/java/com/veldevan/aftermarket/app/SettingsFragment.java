/*
 * Builds a settings screen from JSON layout data supplied by ConfigurationHelper, turning each
 * item group into a titled PreferenceCategory and each item id into a Preference whose title,
 * icon, summary and click action are chosen by key. onCreate loads the static settings XML first,
 * then appends the "ScreenSettings" layout and, when SmartDrive is enabled, the SmartDrive
 * settings layout, so those entries follow the XML ones in that order. createPreference maps some
 * item ids to other keys or to switch preferences, and setupPreference switches on the resulting
 * key, so the two must agree on key strings. Click listeners kept as fields open other activities,
 * URLs, confirmation dialogs, an email chooser with zipped logs, or a support call that needs the
 * CALL_PHONE permission. A shared-preference listener registered in onCreate and removed in
 * onDestroy starts the trip recording service when Autostart becomes true.
 */
package com.veldevan.aftermarket.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.app.login2.Login2Activity;
import com.veldevan.aftermarket.app.sura.SuraLoginActivity;
import com.veldevan.aftermarket.app.voice_control.VoiceControlActivity;
import com.veldevan.aftermarket.utils.ConfigurationHelper;
import com.veldevan.aftermarket.utils.FileLoggingTree;
import com.veldevan.aftermarket.utils.FileUtils;
import com.veldevan.aftermarket.utils.PermissionUtil;
import com.veldevan.aftermarket.utils.SmartDriveHelper;

import java.io.File;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several listeners cast getActivity() to SettingsActivity to use its animated start methods, so
 * hosting this fragment in any other activity makes those clicks throw ClassCastException.
 */
public class SettingsFragment extends PreferenceFragment {
    private static final String LOG_TAG = PreferenceFragment.class.getSimpleName();

    /**
     * Splits the send-log item's value into recipient and subject. String.split reads it as a
     * regex, but it holds no regex metacharacters, so it matches literally. Example: "X=//=Y"
     * gives recipient "X" and subject "Y".
     */
    private static final String VALUE_SEPARATOR = "=//=";

    /**
     * Prefix of the zip file name built in sendLogs, followed by an underscore and a timestamp.
     */
    private static final String mlogFileName = "SCPLog";
    /**
     * Recipient and subject for sent logs. Only the SettingsItemSendLog case in setupPreference
     * sets them. They stay null when that item is absent or its value is blank; sendLogs then sets
     * no recipient and falls back to the default subject string.
     */
    private String mErrorEmail = null;
    private String mErrorEmailSubject = null;
    /**
     * Request code for the CALL_PHONE prompt, and the only code that onRequestPermissionsResult
     * handles itself.
     */
    private static final int PERMISSION_REQUEST_CALL = 2;
    /**
     * Request code passed with the mock location activity launch from the feed-data click, so
     * SettingsActivity can tell that result apart from others.
     */
    public static final int MOCK_LOCATION_ACTIVITY_REQUEST = 120;
    private static final String TAG = "SettingsFragment";
    /**
     * Counts taps on the version item. Because it is static, the count survives re-creation of the
     * fragment and is shared by every instance until it reaches the threshold and resets.
     */
    private static int userClickedVersionTab = 0;
    /**
     * Number of version taps needed to open the configurable testing screen.
     */
    private static final int showConfigurableTestingScreenThreshold = 5;

    /**
     * Set from the SettingsItemSupportUrl item's layout value in setupPreference, and read by
     * supportUrlListener only at click time.
     */
    private String SUPPORT_URL = null;

    /**
     * Returning true from each listener marks the click as handled, so the framework takes no
     * further default action for the preference.
     */
    Preference.OnPreferenceClickListener sendLogListener = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            sendLogs();
            return true;
        }
    };

    Preference.OnPreferenceClickListener feedDataListener = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Starts the mock location screen for a result, so SettingsActivity receives the
            // outcome under MOCK_LOCATION_ACTIVITY_REQUEST. The target class comes from
            // SmartDriveHelper.
            SettingsActivity sa = (SettingsActivity) getActivity();
            Intent intent = new Intent(sa, SmartDriveHelper.INSTANCE.getMockLocationActivityClass());
            sa.startActivityWithAnimationForResult(intent, MOCK_LOCATION_ACTIVITY_REQUEST);
            return true;
        }
    };

    Preference.OnPreferenceClickListener versionListener = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Each tap increments the counter. On the fifth tap (counts 1, 2, 3, 4, 5, and 5 >= 5)
            // it resets to 0 and opens the configurable screen, so another five taps are needed to
            // open it again.
            ++userClickedVersionTab;

            if (userClickedVersionTab >= showConfigurableTestingScreenThreshold) {
                userClickedVersionTab = 0;
                SettingsActivity activity = (SettingsActivity) getActivity();
                Intent intent = new Intent(activity, SmartDriveHelper.INSTANCE.getConfigurableActivity());
                activity.startActivityWithAnimation(intent);
            }
            return true;
        }
    };

    /**
     * Bound to the SMART_DRIVE_VOICE_CONTROL_PREF key, which createPreference assigns to the
     * SettingsItemUserDefinedNotifications layout item.
     */
    Preference.OnPreferenceClickListener voiceControlListener = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            SettingsActivity activity = (SettingsActivity) getActivity();
            Intent intent = new Intent(activity, VoiceControlActivity.class);
            activity.startActivityWithAnimation(intent);
            return true;
        }
    };

    /**
     * Bound to the VoiceRecognitionPref key, which createPreference assigns to the
     * SettingsItemTestVoiceRecognition layout item. The activity class comes from
     * SmartDriveHelper.
     */
    Preference.OnPreferenceClickListener testVoiceRecognitionListener = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            SettingsActivity activity = (SettingsActivity) getActivity();
            Intent intent = new Intent(activity, SmartDriveHelper.INSTANCE.getVoiceRecognitionActivityClass());
            activity.startActivityWithAnimation(intent);
            return true;
        }
    };

    Preference.OnPreferenceClickListener impressumListener = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Opens a fixed legal page in whichever app handles ACTION_VIEW for that URL.
            showURL("https://legal.example");
            return true;
        }
    };
    Preference.OnPreferenceClickListener supportUrlListener = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Reads SUPPORT_URL when the click happens, so it uses whatever value setupPreference
            // stored when the support URL item was built.
            showURL(SUPPORT_URL);
            return true;
        }
    };

    Preference.OnPreferenceClickListener unitIdListener = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            // The string goes into the message text as "<unit id label>:<device id>", the same id
            // that is shown as the item's summary.
            sendEmail(getString(R.string.pref_unit_id) + ":" + MyApplication.getInstance().getDeviceId_2());
            return true;
        }
    };

    Preference.OnPreferenceClickListener supportListener = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.title_support_popup)
                    .setTitle(R.string.pref_support)
                    .setPositiveButton(R.string.button_call, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Permission is checked again on tap because the user may have denied
                            // the request made when the item was set up. If it is still missing, a
                            // new request is made and no call is attempted, so the user has to tap
                            // again after granting it.
                            if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                callSupport();
                            } else {
                                requestCallPhonePermission();
                            }
                        }
                    })
                    .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                        // Empty handler; the dialog dismisses itself when either button is
                        // pressed.
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    })
                    .create();
            dialog.show();

            return true;
        }
    };

    Preference.OnPreferenceClickListener changePasswordListener = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            Intent intent = new Intent(getActivity(), ChangePasswordActivity.class);
            // Uses plain startActivity, not the SettingsActivity start helpers that the other
            // listeners use.
            startActivity(intent);
            return true;
        }
    };


    Preference.OnPreferenceClickListener logoutListener = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Logout runs only when the user confirms with the positive button. Cancel just closes
            // the dialog.
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.logout_confirmation_question)
                    .setTitle(R.string.action_logout)
                    .setPositiveButton(R.string.button_yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            logoutUser();
                        }
                    })
                    .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    })
                    .create();
            dialog.show();
            return true;
        }
    };

    /**
     * Kept in a field because SharedPreferences holds its change listeners weakly. A listener kept
     * nowhere else could be garbage-collected and would stop receiving changes.
     */
    SharedPreferences.OnSharedPreferenceChangeListener prefChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Only the Autostart key is acted on; changes to any other key fall through and do
            // nothing.
            switch (key) {
                case "Autostart":
                    // Defaults to true, the same default createPreference uses for the Autostart
                    // switch's initial state. Switching it off only logs here and does not stop
                    // any service.
                    boolean autostartEnabled = sharedPreferences.getBoolean(key, true);
                    if (autostartEnabled) {
                        SmartDriveHelper.INSTANCE.runRecordTripService(getActivity());
                    }
                    Log.d(LOG_TAG, "autostart:" + String.valueOf(autostartEnabled));
                    break;
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is fetched before addPreferencesFromResource but applied after it, so the
        // JSON categories are appended below the XML preferences, with the SmartDrive ones last.
        JSONObject layoutData = ConfigurationHelper.getInstance(getActivity()).getLayoutForScreen("ScreenSettings");
        addPreferencesFromResource(R.xml.settings);
        loadSettings(layoutData);
        if (ConfigurationHelper.getInstance(getActivity()).isSmartDriveEnabled()) {
            loadSmartdriveSettings();
        }

        // Registered on the application's default SharedPreferences, the same store the switch
        // preferences created in createPreference write their keys to.
        PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).registerOnSharedPreferenceChangeListener(prefChangeListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Uses a custom list layout; if the resource cannot be found, it falls back to the
            // platform's default preference list view.
            View rootView = inflater.inflate(getResources().getLayout(R.layout.fragment_custom_preference_list), container, false);
            return rootView;
        } catch (Resources.NotFoundException e) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // getActivity() is still attached here, because the fragment is detached only after
        // onDestroy, so the same preferences object can be used to unregister.
        PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).unregisterOnSharedPreferenceChangeListener(prefChangeListener);
    }

    /**
     * Walks layout.itemGroups. Each group becomes a category on the root screen, and its items are
     * added after it as siblings on the root screen, not as children of the category. An item that
     * has its own itemGroups becomes a nested PreferenceScreen, and its inner items always get the
     * value " ", whatever they contain. A JSONException stops parsing at the failing entry and
     * leaves everything added before it in place.
     */
    private void loadSettings(JSONObject layoutData) {
        PreferenceScreen preferenceScreen = this.getPreferenceScreen();
        try {
            JSONObject layout = layoutData.getJSONObject("layout");
            JSONArray itemGroups = layout.getJSONArray("itemGroups");

            for (int i = 0; i < itemGroups.length(); i++) {
                JSONObject itemGroup = itemGroups.getJSONObject(i);
                String category = itemGroup.getString("name");
                JSONArray items = itemGroup.getJSONArray("items");

                PreferenceCategory catPref = createPreferenceCategory(category);
                catPref.setTitle(getLocalizedNameForPreferenceCategory(category));

                // The category is added before its items, so the items added after it on the same
                // screen appear under its header.
                preferenceScreen.addPreference(catPref);

                for (int j = 0; j < items.length(); j++) {
                    JSONObject item = items.getJSONObject(j);
                    // Example: {"id":"SettingsItemSupportUrl","value":"..."} becomes a single
                    // preference that receives that value, while {"id":"X","itemGroups":[...]}
                    // becomes a sub-screen keyed "X".
                    if (!item.has("itemGroups")) {
                        Preference pref = createPreference(item.getString("id"), R.layout.custom_preference);
                        // Items without a "value" get a single space, not an empty string. The
                        // send-log item treats a blank value as having no recipient in
                        // setupPreference.
                        String valueToPass = " ";
                        if (item.has("value")) {
                            valueToPass = item.getString("value");
                        }
                        // createPreference returns null for the feed-data item, which is then
                        // skipped.
                        if (pref != null) {
                            setupPreference(pref, valueToPass);
                            preferenceScreen.addPreference(pref);
                        }
                    } else {
                        // nested item groups are shown on their own sub-screen
                        JSONArray innerCategories = item.getJSONArray("itemGroups");
                        PreferenceScreen screenPref = this.getPreferenceManager().createPreferenceScreen(getActivity());
                        // The item id becomes the key directly, without the createPreference
                        // mapping, so setupPreference decorates the sub-screen only if the id
                        // matches one of its cases.
                        screenPref.setKey(item.getString("id"));
                        screenPref.setLayoutResource(R.layout.custom_preference);
                        setupPreference(screenPref, " ");

                        for (int k = 0; k < innerCategories.length(); k++) {
                            JSONObject innerItemGroup = innerCategories.getJSONObject(k);
                            String innerCategory = innerItemGroup.getString("name");
                            PreferenceCategory innerCatPref = createPreferenceCategory(innerCategory);
                            innerCatPref.setTitle(getLocalizedNameForPreferenceCategory(innerCategory));

                            // As on the root screen, inner items are added to the sub-screen right
                            // after their category, not inside it.
                            screenPref.addPreference(innerCatPref);

                            JSONArray innerItems = innerItemGroup.getJSONArray("items");

                            for (int l = 0; l < innerItems.length(); l++) {
                                JSONObject innerItem = innerItems.getJSONObject(l);
                                Preference innerPref = createPreference(innerItem.getString("id"), R.layout.custom_preference);

                                if (innerPref != null) {
                                    setupPreference(innerPref, " ");
                                    screenPref.addPreference(innerPref);
                                }
                            }
                        }
                        preferenceScreen.addPreference(screenPref);
                    }
                }
            }
        } catch (JSONException e) {
            // Errors are only logged; the screen still shows the XML preferences and whatever was
            // added before the failure.
            Log.e("Example_Android", "Error parsing layout: " + e.toString());
        }

    }

    /**
     * Same walk as loadSettings, over settings.layout.itemGroups, but with no nested screens and
     * no item values: every item gets " ". A null settings object adds nothing.
     */
    private void loadSmartdriveSettings() {
        JSONObject json = ConfigurationHelper.getInstance(getActivity()).getSmartDriveSettings();
        if (json == null) {
            return;
        }
        PreferenceScreen preferenceScreen = this.getPreferenceScreen();
        try {
            // Expects {"settings":{"layout":{"itemGroups":[...]}}}. A missing key throws
            // JSONException, which ends parsing.
            JSONObject settings = json.getJSONObject("settings");
            JSONObject layout = settings.getJSONObject("layout");
            JSONArray itemGroups = layout.getJSONArray("itemGroups");

            for (int i = 0; i < itemGroups.length(); i++) {
                JSONObject itemGroup = itemGroups.getJSONObject(i);
                String category = itemGroup.getString("name");

                PreferenceCategory catPref = createPreferenceCategory(category);
                catPref.setTitle(getLocalizedNameForPreferenceCategory(category));

                preferenceScreen.addPreference(catPref);

                JSONArray items = itemGroup.getJSONArray("items");
                for (int j = 0; j < items.length(); j++) {
                    JSONObject item = items.getJSONObject(j);
                    Preference pref = createPreference(item.getString("id"), R.layout.custom_preference);
                    if (pref != null) {
                        setupPreference(pref, " ");
                        preferenceScreen.addPreference(pref);
                    }
                }
            }
        } catch (JSONException e) {
            Log.e("Example_Android", "Error parsing smartdrive settings: " + e.toString());
        }

    }

    /**
     * The key is the raw group name. Callers set the localized title separately through
     * getLocalizedNameForPreferenceCategory.
     */
    private PreferenceCategory createPreferenceCategory(String key) {
        PreferenceCategory category = new PreferenceCategory(getActivity());
        category.setKey(key);
        category.setLayoutResource(R.layout.custom_preference_category);
        return category;
    }

    /**
     * Maps known group names to string resources. Note that "Recording" uses the mhub_settings
     * string. An unknown name is shown as is, so a group "Extras" gets the title "Extras".
     */
    private String getLocalizedNameForPreferenceCategory(String name) {
        switch(name) {
            case "Assistance":
                return getResources().getString(R.string.title_assistance);
            case "Settings":
                return getResources().getString(R.string.title_settings);
            case "Account":
                return getResources().getString(R.string.title_account);
            case "DriveProfiler":
                return getResources().getString(R.string.title_driveprofiler);
            case "Recording":
                return getResources().getString(R.string.mhub_settings);
            case "General":
                return getResources().getString(R.string.title_general);
            default:
                return name;
        }
    }

    /**
     * Maps a layout item id to a Preference. Several ids get a different key, for example
     * SettingsItemSmartDriveSpeech becomes SpeechToTextEnabled, so setupPreference must switch on
     * the mapped key rather than the id. Any id not listed keeps the id as its key and gets a
     * plain Preference.
     */
    private Preference createPreference(String name, int layoutId) {
        Preference pref;
        if ("SettingsItemSmartDriveSpeech".equals(name)) {
            // The switch's key is the stored boolean's name, so toggling it writes that key in the
            // default preferences. Its initial state is read from there, with true as the default.
            pref = new SwitchPreference(getActivity());
            pref.setKey("SpeechToTextEnabled");
            ((SwitchPreference) pref).setChecked(PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getBoolean("SpeechToTextEnabled", true));
            pref.setLayoutResource(layoutId);
        } else if ("SettingsItemSmartDriveAutostart".equals(name)) {
            pref = new SwitchPreference(getActivity());
            pref.setKey("Autostart");
            ((SwitchPreference) pref).setChecked(PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getBoolean("Autostart", true));
            pref.setLayoutResource(layoutId);
        } else if ("SettingsItemSmartDriveTripAutoSending".equals(name)) {
            pref = new SwitchPreference(getActivity());
            // When nothing is stored yet, this switch starts from the configuration's trip
            // auto-sending flag.
            pref.setKey("com.veldevan.mhub.TRIP_AUTO_SENDING_PREF");
            ((SwitchPreference) pref).setChecked(PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getBoolean("com.veldevan.mhub.TRIP_AUTO_SENDING_PREF", ConfigurationHelper.getInstance(MyApplication.getInstance().getApplicationContext()).isTripAutoSendingEnabled()));
            pref.setLayoutResource(layoutId);
        } else if ("SettingsItemSmartDriveAutostopThreshold".equals(name)) {
            ConfigurationHelper configurationHelper = ConfigurationHelper.getInstance(MyApplication.getInstance().getApplicationContext());
            // SmartDriveHelper builds this preference and sets no key here. setupPreference's
            // StopThreshold case applies to it only if the helper uses that key.
            pref = SmartDriveHelper.INSTANCE.getTripStopPreference(getActivity(), layoutId, configurationHelper.getAutostopThresholdMax());
        } else if ("SettingsItemSmartDriveFeedData".equals(name)) {
            // Callers skip null results, so this item adds nothing to the screen.
            pref = null;
        } else if ("SettingsItemTestVoiceRecognition".equals(name)) {
            pref = new Preference(getActivity());
            pref.setKey("VoiceRecognitionPref");
            pref.setLayoutResource(layoutId);
        } else if ("SettingsItemUserDefinedNotifications".equals(name)) {
            pref = new Preference(getActivity());
            pref.setKey("SMART_DRIVE_VOICE_CONTROL_PREF");
            pref.setLayoutResource(layoutId);
        } else {
            pref = new Preference(getActivity());
            pref.setKey(name);
            pref.setLayoutResource(layoutId);
        }
        return pref;
    }


    /**
     * value is the item's "value" from the layout, or " " when it has none. Only the support URL
     * and send-log items read it. Keys not listed here keep no title, icon or click action.
     */
    private void setupPreference(Preference pref, String value) {
        // Cases match keys after the createPreference mapping, such as SpeechToTextEnabled or
        // Autostart, and sub-screen keys taken straight from the item id.
        switch (pref.getKey()) {
            case "SettingsItemDistanceUnits":
                pref.setTitle(R.string.pref_distance_measurement_unit);
                // The summary is read once, when the screen is built.
                pref.setSummary(MyApplication.getInstance().getDistanceMeasure().getDescription());
                break;

            case "SettingsItemTimeZone":
                pref.setTitle(R.string.pref_timezone);
                pref.setSummary(MyApplication.getInstance().getTimezoneString());
                break;

            case "SettingsItemUnitID":
                pref.setTitle(R.string.pref_unit_id);
                pref.setSummary(MyApplication.getInstance().getDeviceId_2());
                pref.setOnPreferenceClickListener(unitIdListener);
                break;

            case "SpeechToTextEnabled":
                pref.setTitle(R.string.pref_speech);
                pref.setIcon(R.drawable.ic_settings_speech);
                break;

            case "Autostart":
                pref.setTitle(SmartDriveHelper.INSTANCE.getAutostartPrefTitle());
                pref.setIcon(R.drawable.ic_settings_autostart);
                break;

            case "StopThreshold":
                pref.setTitle(SmartDriveHelper.INSTANCE.getTripStopPrefTitle());
                pref.setIcon(R.drawable.ic_settings_autostop_time);
                break;

            case "com.veldevan.mhub.TRIP_AUTO_SENDING_PREF":
                pref.setTitle(SmartDriveHelper.INSTANCE.getTripAutosendPrefTitle());
                pref.setIcon(R.drawable.ic_settings_autostart);
                break;

            case "DataFeedPref":
                pref.setTitle(SmartDriveHelper.INSTANCE.getDataFeedPrefTitle());
                pref.setIcon(R.drawable.ic_settings_autostart);
                pref.setOnPreferenceClickListener(feedDataListener);
                break;

            case "SMART_DRIVE_VOICE_CONTROL_PREF":
                pref.setTitle(R.string.pref_speech);
                pref.setIcon(R.drawable.ic_settings_speech);
                pref.setOnPreferenceClickListener(voiceControlListener);
                break;

            case "VoiceRecognitionPref":
                pref.setTitle(R.string.pref_text_voice_recognition);
                pref.setIcon(R.drawable.ic_settings_voice_calibration);
                pref.setOnPreferenceClickListener(testVoiceRecognitionListener);
                break;

            case "SettingsItemCallSupport":
                pref.setTitle(R.string.pref_support);
                pref.setIcon(R.drawable.ic_settings_support);
                pref.setSummary(getResources().getString(R.string.working_hours));
                pref.setOnPreferenceClickListener(supportListener);
                // Asks for CALL_PHONE as soon as this item is set up, before any tap, if it has
                // not been granted yet.
                requestCallPhonePermission();
                break;

            case "SettingsItemSupportUrl":
                pref.setTitle(R.string.pref_support_url);
                pref.setIcon(R.drawable.ic_settings_support);
                // Stores the layout value as the URL. An item with no value leaves SUPPORT_URL as
                // the single-space placeholder.
                SUPPORT_URL = value;
                pref.setOnPreferenceClickListener(supportUrlListener);
                break;

            case "SettingsItemLegal":
                pref.setTitle(R.string.pref_impressum);
                pref.setIcon(R.drawable.ic_settings_legal);
                pref.setOnPreferenceClickListener(impressumListener);
                break;

            case "SettingsChangePassword":
                pref.setTitle(R.string.title_change_password);
                pref.setIcon(R.drawable.ic_settings_account);
                pref.setOnPreferenceClickListener(changePasswordListener);
                break;
            case "SettingsItemLogout":
                pref.setTitle(R.string.action_logout);
                pref.setIcon(R.drawable.ic_settings_logout);
                pref.setOnPreferenceClickListener(logoutListener);
                break;
            case "SettingsItemAccount":
                pref.setTitle(R.string.action_account);
                pref.setIcon(R.drawable.ic_settings_account);
                break;
            case "SettingsItemVersion":
                pref.setTitle(R.string.version);
                pref.setIcon(R.drawable.ic_settings_version);
                pref.setOnPreferenceClickListener(versionListener);
                // Fixed text that reads "1.3 (23)".
                pref.setSummary("1.3" + " (" + 23 + ")");
                break;
            case "SettingsItemSendLog":
                pref.setTitle(R.string.pref_send_log);
                pref.setIcon(R.drawable.ic_settings_email);
                pref.setOnPreferenceClickListener(sendLogListener);
                // value holds the recipient and optionally the subject, separated by VALUE_SEPARATOR
                if (!TextUtils.isEmpty(value.trim())) {
                    String[] data = value.split(VALUE_SEPARATOR);
                    mErrorEmail = data[0];
                    if (data.length > 1) {
                        mErrorEmailSubject = data[1];
                    }
                }
                break;
        }
    }

    /**
     * Hands the URL to whichever app resolves ACTION_VIEW for it.
     */
    private void showURL(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * ACTION_CALL dials directly and needs CALL_PHONE. Any exception, including a
     * SecurityException when the permission is missing, shows a toast instead.
     */
    private void callSupport() {
        try {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + "+15555550100"));
            startActivity(callIntent);
        } catch (Exception e) {
            Toast.makeText(getActivity(), R.string.toast_call_failed, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * The argument goes into the message body through setText, and the chooser lets the user pick
     * an app that handles message/rfc822. If nothing resolves, a toast is shown instead.
     */
    private void sendEmail(String subject) {
        Intent intent = ShareCompat.IntentBuilder.from(getActivity())
                .setText(subject)
                .setType("message/rfc822")
                .createChooserIntent();

        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), R.string.toast_email_failed, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Logs out first, then picks the login screen from the configured type: Sura, Login2, or
     * LoginActivity for any other value.
     */
    private void logoutUser() {
        MyApplication.getInstance().logOut();
        Intent intent;
        switch (ConfigurationHelper.getInstance(getActivity()).getLoginScreenType()) {
            case "Sura":
                intent = new Intent(getActivity(), SuraLoginActivity.class);
                break;
            case "Login2":
                intent = new Intent(getActivity(), Login2Activity.class);
                break;
            default:
                intent = new Intent(getActivity(), LoginActivity.class);
                break;
        }
        // Together these flags start the login screen in a new task and clear the existing one, so
        // Back cannot return to settings after logout.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Also finishes the hosting activity, so it does not remain alive behind the login screen.
        getActivity().finish();
    }

    /**
     * Zips every file in the log directory into a cache file named like
     * SCPLog_yyyy-MM-dd-HH-mm-ss.zip, then offers it through an email chooser with the recipient
     * and subject from the send-log item.
     */
    private void sendLogs() {
        File logDir = FileLoggingTree.getLogDirectory(getActivity());
        // dirFiles is null when listFiles returns null, for example when the directory does not
        // exist. In that case no zip is written and nothing is attached, but the chooser still
        // opens.
        List<File> dirFiles = logDir.listFiles() == null ? null : FileUtils.getFilesInDir(logDir);
        //generate file format to append onto log file name
        DateTimeFormatter dateTimeFormat = DateTimeFormat.forPattern("yyyy-MM-dd-HH-mm-ss");
        //create temporary cache file structure:
        File zipFile = new File(getActivity().getCacheDir(), "/ScopeTechnologyLogs/" + mlogFileName + "_" + dateTimeFormat.print(DateTime.now()) + ".zip");

        if (dirFiles != null) {
            FileUtils.writeZipFile(dirFiles, zipFile.getAbsolutePath());
            Log.i(TAG, dirFiles.toString());
        }

        ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(getActivity())
                .setType("message/rfc822");

        if (mErrorEmail != null) {
            builder.setEmailTo(new String[]{mErrorEmail});
        }
        if (dirFiles != null) {
            // The authority must match a FileProvider declared for the app, and the cache path
            // must fall under its configured paths, otherwise getUriForFile throws
            // IllegalArgumentException.
            Uri contentUri = FileProvider.getUriForFile(getActivity().getApplicationContext(), "com.veldevan.heritage.fileprovider", zipFile);
            builder.setStream(contentUri);
        }
        if (mErrorEmailSubject != null) {
            builder.setSubject(mErrorEmailSubject);
        } else {
            builder.setSubject(getString(R.string.advisor_email_subject));
        }

        // FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read the zip through its content URI.
        Intent intent = builder.createChooserIntent()
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The check avoids starting an intent that nothing can handle; a toast is shown instead.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(),R.string.toast_email_failed, Toast.LENGTH_LONG).show();
        }
    }

    private void requestCallPhonePermission() {
        // Does nothing when CALL_PHONE is already granted; otherwise prompts with
        // PERMISSION_REQUEST_CALL.
        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CALL_PHONE}, PERMISSION_REQUEST_CALL);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // For the call request code, only verifyPermissions is run and no call is placed, so the
        // user taps the support item again after granting. Other codes go to the superclass.
        switch (requestCode) {
            case PERMISSION_REQUEST_CALL: {
                PermissionUtil.verifyPermissions(grantResults);
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
