/*
 * Gives an Android app one shared object for reaching the portal's REST services. The instance is
 * built by init, or replaced by reconfigure, and wraps a RestClientCore; most public methods pass
 * their arguments and an asynchronous ServiceCallback straight to that core. Many calls first read
 * the selected vehicle id from PreferencesHelper and parse it as a number, so a numeric id must
 * already be stored through selectInsuredVehicle or setSelectedVehicle. The selected vehicle is
 * also kept as LiveData: setSelectedVehicle sets it directly, getSelectedVehicle fills it lazily
 * from the cached vehicle list, and logout clears it along with the stored login data and the
 * vehicle repository. Some methods build the request themselves, stamping acceptance times in UTC,
 * filling in names from preferences, or attaching multipart files and custom headers.
 */
package com.veldevan.portalapiclient;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.veldevan.portalapiclient.db.UserVehicleRepository;
import com.veldevan.portalapiclient.interaction.SDHelper;
import com.veldevan.portalapiclient.models.AcceptedShare;
import com.veldevan.portalapiclient.models.Agreements;
import com.veldevan.portalapiclient.models.AnalyticsExpression;
import com.veldevan.portalapiclient.models.Badge;
import com.veldevan.portalapiclient.models.BankIdOrder;
import com.veldevan.portalapiclient.models.Challenge;
import com.veldevan.portalapiclient.models.Contacts;
import com.veldevan.portalapiclient.models.DashboardStatistics;
import com.veldevan.portalapiclient.models.DateRangeSpan;
import com.veldevan.portalapiclient.models.DrivingFeedback;
import com.veldevan.portalapiclient.models.DrivingSummary;
import com.veldevan.portalapiclient.models.DtcResponse;
import com.veldevan.portalapiclient.models.EntityList;
import com.veldevan.portalapiclient.models.Event;
import com.veldevan.portalapiclient.models.Experience;
import com.veldevan.portalapiclient.models.InsuredPerson;
import com.veldevan.portalapiclient.models.InsuredVehicle;
import com.veldevan.portalapiclient.models.Notification;
import com.veldevan.portalapiclient.models.NotificationDetails;
import com.veldevan.portalapiclient.models.ODataResponse;
import com.veldevan.portalapiclient.models.Odometer;
import com.veldevan.portalapiclient.models.PolicyCustomer;
import com.veldevan.portalapiclient.models.PolicyVehicleUnits;
import com.veldevan.portalapiclient.models.QuoteDetails;
import com.veldevan.portalapiclient.models.RegistrationInvite;
import com.veldevan.portalapiclient.models.RequestUnitResult;
import com.veldevan.portalapiclient.models.ResultList;
import com.veldevan.portalapiclient.models.Rule;
import com.veldevan.portalapiclient.models.ScoreInterval;
import com.veldevan.portalapiclient.models.ScoreList;
import com.veldevan.portalapiclient.models.ScoreListItem;
import com.veldevan.portalapiclient.models.ServerSession;
import com.veldevan.portalapiclient.models.ServiceJob;
import com.veldevan.portalapiclient.models.SharingCode;
import com.veldevan.portalapiclient.models.TenantSetting;
import com.veldevan.portalapiclient.models.Trip;
import com.veldevan.portalapiclient.models.UnitLocation;
import com.veldevan.portalapiclient.models.UserFeedback;
import com.veldevan.portalapiclient.models.Vehicle;
import com.veldevan.portalapiclient.models.VehicleUser;
import com.veldevan.portalapiclient.models.WorkshopQuote;
import com.veldevan.portalapiclient.models.europ_assistance.AssistanceSession;
import com.veldevan.portalapiclient.models.europ_assistance.CompleteAssistanceResult;
import com.veldevan.portalapiclient.models.fuel.FuelConfig;
import com.veldevan.portalapiclient.models.fuel.FuelEntry;
import com.veldevan.portalapiclient.models.fuel.FuelSummary;
import com.veldevan.portalapiclient.models.gzone.GZoneExperienceLevel;
import com.veldevan.portalapiclient.models.gzone.GZoneGame;
import com.veldevan.portalapiclient.models.gzone.GZonePlayer;
import com.veldevan.portalapiclient.models.gzone.GZoneRound;
import com.veldevan.portalapiclient.models.gzone.GZoneTransaction;
import com.veldevan.portalapiclient.models.image_recognition.Account;
import com.veldevan.portalapiclient.models.image_recognition.SentSessionsResult;
import com.veldevan.portalapiclient.models.image_recognition.Session;
import com.veldevan.portalapiclient.models.macif.AuthenticationResult;
import com.veldevan.portalapiclient.models.macif.CompleteAuthenticationData;
import com.veldevan.portalapiclient.models.macif.ExistingUser;
import com.veldevan.portalapiclient.models.macif.MacifSettings;
import com.veldevan.portalapiclient.models.poi.PlaceRule;
import com.veldevan.portalapiclient.models.poi.RuleActivation;
import com.veldevan.portalapiclient.models.poi.RuleEffectiveStatus;
import com.veldevan.portalapiclient.models.poi.UserPlace;
import com.veldevan.portalapiclient.models.post_body.PasswordResetWithCode;
import com.veldevan.portalapiclient.models.post_body.RegisterWithInvitationBody;
import com.veldevan.portalapiclient.models.post_body.RegistrationBody;
import com.veldevan.portalapiclient.models.post_body.RegistrationUser;
import com.veldevan.portalapiclient.models.post_body.RequestUnitBody;
import com.veldevan.portalapiclient.models.post_body.User;
import com.veldevan.portalapiclient.models.post_body.UserContactInformation;
import com.veldevan.portalapiclient.models.post_body.VehicleDetails;
import com.veldevan.portalapiclient.models.restrata.RestrataFinance;
import com.veldevan.portalapiclient.models.restrata.RestrataLeasingService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.joda.time.DateTime;

import timber.log.Timber;

public class PortalApiClient {
    private static final String LOG_TAG = "PortalApiClient";
    /**
     * The one shared instance. It stays null until init or reconfigure runs, and getInstance
     * throws IllegalStateException while it is null.
     */
    private static PortalApiClient sPortalApiClient;
    /**
     * Always the application context, because init and reconfigure both pass
     * getApplicationContext(). The long-lived singleton therefore never holds an Activity.
     * getContext returns this value, and setSelectedVehicle hands it to SDHelper.
     */
    private Context appContext;

    /**
     * Holds the selected vehicle for observers. setLiveSelectedVehicle writes it with setValue,
     * which LiveData allows only on the main thread. getSelectedVehicle and logout use postValue
     * instead, which any thread may call and which takes effect later on the main thread.
     */
    private MutableLiveData<InsuredVehicle> mSelectedVehicle = new MutableLiveData<>();

    // region Life cycle.

    private final String mAppId;

    // Reference to the contents of RestClient for easy operations.
    private RestClientCore mRestClientCore;

    /**
     * Each construction builds its own RestClientCore from the configuration, so a reconfigure
     * swaps out the core the previous instance used. The app id is kept only so getDeviceId can
     * derive the device id from it.
     */
    private PortalApiClient(Context context, PortalClientConfiguration configuration) {
        appContext = context;
        mRestClientCore = new RestClientCore(context, configuration);
        mAppId = configuration.getAppId();
    }

    /**
     * Both arguments are checked before anything else, so a null throws IllegalArgumentException
     * even when an instance already exists. Only the first successful call creates the instance;
     * later calls with another configuration are silently ignored, and reconfigure is the way to
     * replace it.
     */
    public static void init(Context applicationContext, PortalClientConfiguration portalClientConfiguration) {
        if (applicationContext == null) {
            throw new IllegalArgumentException("Context must not be null");
        }

        if (portalClientConfiguration == null) {
            throw new IllegalArgumentException("PortalClientConfiguration must not be null");
        }

        if (sPortalApiClient == null) {
            sPortalApiClient = new PortalApiClient(applicationContext.getApplicationContext(), portalClientConfiguration);
        }
    }

    public static void reconfigure(Context applicationContext, PortalClientConfiguration portalClientConfiguration) {
        if (applicationContext == null) {
            throw new IllegalArgumentException("Context must not be null");
        }

        if (portalClientConfiguration == null) {
            throw new IllegalArgumentException("PortalClientConfiguration must not be null");
        }

        // Unlike init, this always builds a new instance. References taken earlier from
        // getInstance keep pointing at the old client and its core. The new instance starts with
        // an empty selected-vehicle LiveData, so observers of the old one receive nothing further.
        sPortalApiClient = new PortalApiClient(applicationContext.getApplicationContext(), portalClientConfiguration);
    }

    public static synchronized PortalApiClient getInstance() {
        if (sPortalApiClient == null) {
            // Fails fast rather than returning null, so a call before init surfaces here instead
            // of as a NullPointerException further on. After setup it returns whichever instance
            // init or reconfigure stored last.
            throw new IllegalStateException("Must initialize PortalApiClient before using getInstance()");
        }

        return sPortalApiClient;
    }

    public Context getContext() {
        // This is the application context stored at construction, so it is fine for resources and
        // services but not for anything that needs an Activity.
        return this.appContext;
    }

    // endregion

    // region Insured vehicle

    /**
     * @return the id of the selected vehicle
     */
    public static String getSelectedVehicleId() {
        // Read from preferences on every call, so it reflects the last selectInsuredVehicle or
        // setSelectedVehicle even before the LiveData changes. Many methods below pass this string
        // to Long.parseLong or Integer.parseInt, so they need it to be a decimal number.
        return PreferencesHelper.getInstance().getSelectedVehicleId();
    }

    /**
     * @return the list of vehicles the current user has access to
     */
    public List<InsuredVehicle> getInsuredVehiclesList() {
        // Returns the core's cached list, the same one setInsuredVehicles replaces. It can be
        // null, and the callers in this class check for that before iterating.
        return mRestClientCore.getInsuredVehicleList();
    }

    public MutableLiveData<InsuredVehicle> getSelectedInsuredVehicleLive() {
        // Observers see each change made by setSelectedVehicle and logout, and each vehicle
        // getSelectedVehicle finds and posts.
        return this.mSelectedVehicle;
    }

    // Check for at least one smartdrive unit
    public boolean userHasAtLeastOneSmartDriveUnit() {
        // Returns false when the cached list is null, is empty, or has no vehicle whose
        // isSmartDriveVehicle is true. The loop stops at the first match. The list is fetched from
        // the core twice: once for the null check and once for the loop.
        boolean smartdriveUnitPresent = false;

        if (mRestClientCore.getInsuredVehicleList() != null) {
            for (InsuredVehicle v : mRestClientCore.getInsuredVehicleList()) {
                if (v.isSmartDriveVehicle()) {
                    smartdriveUnitPresent = true;
                    break;
                }
            }
        }
        return smartdriveUnitPresent;
    }

    /**
     * @return the contact details of the current user
     */
    public Contacts getUserContacts() {
        return mRestClientCore.getUserContacts();
    }

    // endregion

    // region Configuration

    public void setAuthToken(String authToken) {
        // The core stores this token; getAuthToken below removes seven leading characters from
        // whatever the core holds when it is read back.
        mRestClientCore.updateAuthToken(authToken);
    }

    public String getAuthToken() {
        String authToken = mRestClientCore.getAuthToken();

        // Drops the first seven characters when the token is longer than seven; for example, a
        // stored "Bearer abc123" comes back as "abc123". A null token, or one of seven characters
        // or fewer, is returned unchanged.
        return authToken != null && authToken.length() > 7
                ? authToken.substring(7, authToken.length())
                : authToken;
    }

    public void setUsername(String username) {
        mRestClientCore.updateUsername(username);
    }

    public String getUsername() {
        // Reads the username held by the core, while getUserName below reads the copy kept in
        // preferences. The two come from different stores.
        return mRestClientCore.getUsername();
    }

    public void setPassword(String password) {
        mRestClientCore.updatePassword(password);
    }

    public String getPassword() {
        return mRestClientCore.getPassword();
    }

    public String getUserName() {
        // This preferences copy is what sendUserFeedback sends as the sender when the caller gives
        // no username.
        return PreferencesHelper.getInstance().getUsername();
    }

    public String getDistanceMeasurement() {
        return PreferencesHelper.getInstance().getDistanceMeasurement();
    }

    public String getFluidMeasurement() {
        return PreferencesHelper.getInstance().getFluidMeasurement();
    }

    public String getFirstName() {
        return PreferencesHelper.getInstance().getFirstName();
    }

    public String getLastName() {
        return PreferencesHelper.getInstance().getLastName();
    }

    public void setInsuredVehicles(List<InsuredVehicle> insuredVehiclesList) {
        // Replaces the list that getInsuredVehiclesList, getSelectedVehicle and
        // userHasAtLeastOneSmartDriveUnit read. It changes neither the stored selected id nor the
        // LiveData. A vehicle object already held there stays until its id no longer matches the
        // stored one or setSelectedVehicle runs, even if the new list has a fresh object with the
        // same id.
        mRestClientCore.setInsuredVehicleList(insuredVehiclesList);
    }

    /**
     * Resolves the selection lazily. When the live value is empty, or is not the vehicle of the stored
     * selected id (selectInsuredVehicle changed it), it searches the cached vehicle
     * list for an entry whose policy vehicle unit id, as a string, equals the stored selected id.
     * It returns null when the list or the stored id is null, or when nothing matches. The match
     * is published with postValue, which lands later on the main thread. Until then getValue() is
     * still null, so a second call in the meantime repeats the search and posts again.
     */
    public InsuredVehicle getSelectedVehicle() {
        InsuredVehicle selected = this.mSelectedVehicle.getValue();
        // Ids are compared as strings: a vehicle whose policy vehicle unit id is 42 matches a
        // stored id of "42" but not "042".
        if (selected == null || !String.valueOf(selected.getPolicyVehicleUnitId()).equals(PortalApiClient.getSelectedVehicleId())) {
             String vehicleId = PortalApiClient.getSelectedVehicleId();
             if (this.getInsuredVehiclesList() != null && vehicleId != null) {
                for (InsuredVehicle v : getInsuredVehiclesList()) {
                    if (v != null && vehicleId.equals(String.valueOf(v.getPolicyVehicleUnitId()))) {
                        this.mSelectedVehicle.postValue(v);
                        return v;
                    }
                }
            }
            return null;
        } else {
            return this.mSelectedVehicle.getValue();
        }
    }

    private void setLiveSelectedVehicle(final InsuredVehicle vehicle) {
        // Uses setValue, so it must run on the main thread, and observers are notified before it
        // returns.
        this.mSelectedVehicle.setValue(vehicle);
    }

    public void setSelectedVehicle(InsuredVehicle selectedVehicle) {
        // The selection is written to preferences first, so getSelectedVehicleId already returns
        // the new id when LiveData observers fire and call getSelectedVehicle. The argument must
        // not be null, since it is dereferenced here.
        this.selectInsuredVehicle(String.valueOf(selectedVehicle.getPolicyVehicleUnitId()),
                selectedVehicle.getFriendlyName(), selectedVehicle.getUnitType());
        // This is a reference comparison: passing the object already held does not notify
        // observers again, but an equal vehicle from a freshly loaded list does.
        if (selectedVehicle != mSelectedVehicle.getValue()) {
            this.setLiveSelectedVehicle(selectedVehicle);
        }

        // SDHelper is told about the selection only when the vehicle is a SmartDrive vehicle and
        // userHasAllPermissionsGranted returns true. Otherwise the selection only changes
        // preferences and the LiveData.
        if (selectedVehicle.isSmartDriveVehicle() && selectedVehicle.userHasAllPermissionsGranted()) {
            SDHelper sdh = new SDHelper(this.getContext());
            sdh.smartDriveVehicleSelected(selectedVehicle);
        }
    }


    public void selectInsuredVehicle(String vehicleId, String vehicleDescription, String vehicleType) {
        // Stores only the id, description and type, and leaves the LiveData untouched.
        // getSelectedVehicle later sees that the held vehicle no longer matches and looks up the
        // new one in the cached list.
        PreferencesHelper.getInstance().storeInsuredVehicle(vehicleId, vehicleDescription, vehicleType);
    }

    public boolean isUserLoggedIn() {
        // The no-argument form passes true; the core decides what the flag means.
        return this.isUserLoggedIn(true);
    }

    public boolean isUserLoggedIn(boolean hasVehicle) {
        return mRestClientCore.isLoggedIn(hasVehicle);
    }

    public void logout() {
        // postValue lets logout run off the main thread. The null reaches observers later, on the
        // main thread, so for a moment they can still see the old vehicle.
        mSelectedVehicle.postValue(null);
        PreferencesHelper.getInstance().clearLoginData();
        UserVehicleRepository.INSTANCE.clear();
    }

    // endregion

    // region Methods with PASS
    public void standardAuth(String username, String password,
                             ServiceCallback<ServiceResponse<InsuredPerson>> callback) {
        mRestClientCore.standardAuth(username, password, callback);
    }

    public void register(final String username, String password,
                         ServiceCallback<ServiceResponse<InsuredPerson>> callback) {
        User user = new User(username, password);
        // The account is tied to this installation through getDeviceId, which is derived from the
        // configured app id.
        user.DeviceId = getDeviceId();

        // A new SimpleDateFormat is made per call because that class is not thread-safe. Locale.US
        // keeps ASCII digits whatever the device locale. The GMT zone makes the literal Z true, so
        // the acceptance moment goes out in UTC as year-month-day, T, hours:minutes:seconds, Z.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        user.TermsAndConditionsAcceptance = sdf.format(new Date());

        // A contact person is sent with blank email and phone fields.
        Contacts person = new Contacts();
        person.email = " ";
        person.phone = " ";
        user.ContactPerson = person;

        // The username and password travel inside the User body, unlike autoRegister, which hands
        // the password to the core separately.
        mRestClientCore.register(user, callback);
    }

    public void autoRegister(String password, ServiceCallback<ServiceResponse<InsuredPerson>> callback) {
        RegistrationUser user = new RegistrationUser();
        user.DeviceId = getDeviceId();

        // Same UTC format as register. The two acceptance fields below come from separate new
        // Date() calls, so across a second boundary they can differ by one second.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        user.TermsAndConditionsAcceptedOn = sdf.format(new Date());
        user.SpamAcceptedOn = sdf.format(new Date());

        // No username is set on the body here. The password goes to the core beside the body
        // rather than inside it.
        mRestClientCore.autoRegister(user, password, callback);
    }

    public void getRegistrationInvite(String secret, final ServiceCallback<ServiceResponse<RegistrationInvite>> callback) {
        // Wraps the caller's callback. On success, the invite's contact person names are saved to
        // preferences before the caller hears of it, so getFirstName and getLastName already
        // return them inside the caller's onResult.
        mRestClientCore.getRegistrationInvite(secret, new ServiceCallback<ServiceResponse<RegistrationInvite>>() {
            @Override
            public void onResult(ServiceResponse<RegistrationInvite> response) {
                if (response.isSuccessful()) {
                    PreferencesHelper preferencesHelper = PreferencesHelper.getInstance();
                    Contacts cp = response.getResult().getContactPerson();
                    if (cp != null) {
                        preferencesHelper.storeFirstName(cp.firstName);
                        // The contact's name field is stored as the last name. A missing contact
                        // person leaves any names stored earlier in place.
                        preferencesHelper.storeLastName(cp.name);
                    }
                }

                // Runs after the success branch and for failures too, so the caller always gets
                // the original response unchanged.
                callback.onResult(response);
            }
        });
    }

    public void getRegistrationInvite(String secret, String username, final ServiceCallback<ServiceResponse<RegistrationInvite>> callback) {
        // Same as the overload above, except that the username is also passed to the core. The
        // names are stored the same way on success.
        mRestClientCore.getRegistrationInvite(secret, username, new ServiceCallback<ServiceResponse<RegistrationInvite>>() {
            @Override
            public void onResult(ServiceResponse<RegistrationInvite> response) {
                if (response.isSuccessful()) {
                    PreferencesHelper preferencesHelper = PreferencesHelper.getInstance();
                    Contacts cp = response.getResult().getContactPerson();
                    if (cp != null) {
                        preferencesHelper.storeFirstName(cp.firstName);
                        preferencesHelper.storeLastName(cp.name);
                    }
                }

                callback.onResult(response);
            }
        });
    }

    public void registerWithInvitation(String userName, String secret,
                                       ServiceCallback<ServiceResponse<InsuredPerson>> callback) {
        // Same UTC timestamp format as register, used for both the terms and the spam acceptance
        // fields.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

        RegisterWithInvitationBody body = new RegisterWithInvitationBody();
        body.UserName = userName;
        body.Secret = secret;
        body.TermsAndConditionsAcceptedOn = sdf.format(new Date());
        body.SpamAcceptedOn = sdf.format(new Date());

        mRestClientCore.registerWithInvitation(body, callback);
    }

    public void heritageRegistration(RegistrationBody body, ServiceCallback<ServiceResponse<InsuredPerson>> callback) {
        mRestClientCore.heritageRegistration(body, callback);
    }

    public void getTrialStatus(boolean forceRefresh, ServiceCallback<ServiceResponse<?>> callback) {
        // Sends whatever selected id preferences hold, null included; this method does no parsing.
        mRestClientCore.getTrialStatus(getSelectedVehicleId(), forceRefresh, callback);
    }

    public void updateUserContactInformation(String name, String surname, String email, String phone, String address, ServiceCallback<ServiceResponse<?>> callback) {
        PreferencesHelper preferencesHelper = PreferencesHelper.getInstance();

        UserContactInformation body = new UserContactInformation();
        // Empty or null name and surname fall back to the stored first and last names, and then to
        // an empty string, so the body never carries null for these two. For example, name "" with
        // no stored first name sends "". Email, phone and address go through as given, null
        // included.
        body.Name = TextUtils.isEmpty(name) ? preferencesHelper.getFirstName() : name;
        body.Name = body.Name == null ? "" : body.Name;
        body.Surname = TextUtils.isEmpty(surname) ? preferencesHelper.getLastName() : surname;
        body.Surname = body.Surname == null ? "" : body.Surname;
        body.Email = email;
        body.Phone = phone;
        body.Address = address;


        // Long.parseLong throws NumberFormatException if the stored selected id is null or not
        // numeric, so a numeric vehicle must be selected first. The stored user id is sent
        // alongside the body.
        mRestClientCore.updateUserContactInformation(Long.parseLong(preferencesHelper.getSelectedVehicleId()), preferencesHelper.getUserId(), body, callback);
    }

    public void updateUserContactInformation(UserContactInformation body, ServiceCallback<ServiceResponse<?>> callback) {
        // Unpacks the given body and builds a new one, so an empty Name or Surname in it also gets
        // the stored-name fallback. The object passed in is not itself sent.
        updateUserContactInformation(body.Name, body.Surname, body.Email, body.Phone, body.Address, callback);
    }

    public int getUserId() {
        return PreferencesHelper.getInstance().getUserId();
    }

    public int getUserAccountGroupId() {
        return PreferencesHelper.getInstance().getUserAccountGroupId();
    }

    public long getTokenRefreshDate() {
        return PreferencesHelper.getInstance().getTokenRefreshDate();
    }

    public String getUserCurrencyCode() {
        return PreferencesHelper.getInstance().getCurrencyCode();
    }

    public void requestUnit(String email, String zipCode, String city, String address, String notes, ServiceCallback<ServiceResponse<RequestUnitResult>> callback) {
        PreferencesHelper preferencesHelper = PreferencesHelper.getInstance();

        RequestUnitBody body = new RequestUnitBody();

        // The contact person is built from the stored names and the given address, with the type
        // fixed to Person and the country fixed to FR. The last name falls back to an empty string
        // when none is stored, but the first name may stay null.
        Contacts person = new Contacts();
        person.type = "Person";
        person.firstName = preferencesHelper.getFirstName();
        person.name = preferencesHelper.getLastName();
        person.name = person.name == null ? "" : person.name;
        person.country = "FR";
        person.zipCode = zipCode;
        person.city = city;
        person.address = address;
        person.email = email;

        body.ContactPerson = person;
        body.Notes = notes;

        // Needs a numeric stored selected vehicle id for the same parse as
        // updateUserContactInformation.
        mRestClientCore.requestUnit(Long.parseLong(preferencesHelper.getSelectedVehicleId()), body, callback);
    }

    public void getDeliveryAddress(final ServiceCallback<ServiceResponse<ODataResponse<PolicyVehicleUnits>>> callback) {
        mRestClientCore.getDeliveryAddress(callback);
    }

    public void returnUnit(Contacts deliveryAddress, final ServiceCallback<ServiceResponse<Void>> callback) {
        PreferencesHelper preferencesHelper = PreferencesHelper.getInstance();

        RequestUnitBody body = new RequestUnitBody();
        // The agreement is always marked accepted. The caller's address object goes out as the
        // contact person with no defaults filled in.
        body.AgreementAccepted = true;
        body.ContactPerson = deliveryAddress;

        // Parses the stored selected id with Long.parseLong, so it throws NumberFormatException
        // when none is stored.
        mRestClientCore.returnUnit(Long.parseLong(preferencesHelper.getSelectedVehicleId()), body, callback);
    }

    public void getTrackingUrl(final ServiceCallback<ServiceResponse<TenantSetting>> callback) {
        mRestClientCore.getTrackingUrl(callback);
    }

    public void getMacifSettings(ServiceCallback<ServiceResponse<MacifSettings>> callback) {
        mRestClientCore.getMacifSettings(callback);
    }

    public void getUser(ServiceCallback<ServiceResponse<InsuredPerson>> callback) {
        // Passes true as the second argument. getUser(false, callback) produces the same value,
        // because the overload below sends the negation of allowCache.
        mRestClientCore.getUser(callback, true);
    }

    public void getUser(boolean allowCache, ServiceCallback<ServiceResponse<InsuredPerson>> callback) {
        mRestClientCore.getUser(callback, !allowCache);
    }

    /**
     * The range runs from local midnight six days ago up to the current moment, so it covers the
     * seven calendar days the dashboard label shows, today included. For example, a call at 15:00
     * on a Wednesday starts at 00:00 on the previous Thursday.
     */
    public void getDashboardStats(String vehicleId, ServiceCallback<ServiceResponse<DashboardStatistics>> serviceCallback) {
        DateTime currentDate = DateTime.now();
        DateTime startDate = currentDate.minusDays(6).withTimeAtStartOfDay();
        mRestClientCore.getDashboardStats(startDate, currentDate, vehicleId, serviceCallback);
    }

    public void getDashboardStats(ServiceCallback<ServiceResponse<DashboardStatistics>> serviceCallback) {
        // Uses the stored selected id, which may be null when nothing has been selected.
        this.getDashboardStats(getSelectedVehicleId(), serviceCallback);
    }

    public void getVehicleDetails(ServiceCallback<ServiceResponse<VehicleDetails>> serviceCallback) {
        mRestClientCore.getVehicleDetails(serviceCallback);
    }

    public void getOdometer(ServiceCallback<ServiceResponse<Odometer>> serviceCallback) {
        mRestClientCore.getOdometer(serviceCallback);
    }

    public void getEvents(int daysRange, int endDaysInPast, ServiceCallback<ServiceResponse<EntityList<Event>>> serviceCallback) {
        // The end is now moved back by endDaysInPast, keeping the time of day; the start is
        // daysRange days before that, at local midnight. For example, daysRange 7 and
        // endDaysInPast 0 at 15:00 give midnight seven days ago up to now, which is eight calendar
        // days, whereas getDashboardStats subtracts six.
        DateTime tripEndTime = DateTime.now().minusDays(endDaysInPast);
        DateTime tripStartTime = tripEndTime.minusDays(daysRange).withTimeAtStartOfDay();
        mRestClientCore.getEvents(tripStartTime, tripEndTime, serviceCallback);
    }

    public void getDrivingSummary(DateRangeSpan dateRangeSpan, int endDaysInPast, boolean useCache, boolean invalidateCache, ServiceCallback<ServiceResponse<DrivingSummary>> serviceCallback) {
        // Only the reference moment is worked out here: now minus endDaysInPast, time of day kept.
        // Start and end stay null, so the core derives the range from the span.
        DateTime referenceDateTime = DateTime.now().minusDays(endDaysInPast);
        mRestClientCore.getDrivingSummary(dateRangeSpan, referenceDateTime, null, null, useCache, invalidateCache, serviceCallback);
    }

    public void getDrivingSummary(DateTime start, DateTime end, int endDaysInPast, boolean useCache, boolean invalidateCache, ServiceCallback<ServiceResponse<DrivingSummary>> serviceCallback) {
        DateTime referenceDateTime = DateTime.now().minusDays(endDaysInPast);
        // Forces the Custom span and passes the explicit start and end along with the shifted
        // reference moment.
        mRestClientCore.getDrivingSummary(DateRangeSpan.Custom, referenceDateTime, start, end, useCache, invalidateCache, serviceCallback);
    }

    public void getScoreList(ScoreInterval interval, DateTime startDateTime, DateTime endDateTime, boolean includeAvg, boolean useCache, boolean invalidateCache,
                             ServiceCallback<ServiceResponse<ScoreList<ScoreListItem>>> serviceCallback) {
        // The explicit bounds go to the core untouched; the overload below sends a span and an end
        // moment instead.
        mRestClientCore.getScoreList(interval, startDateTime, endDateTime, includeAvg, useCache, invalidateCache, serviceCallback);
    }

    /**
     * @param dateRangeSpan   which date range to use (eg. Weekly, Monthly or Custom).
     * @param interval        which interval to use (eg., Daily, Weekly or Monthly).
     * @param endDaysInPast   how many days to offset the end date back.
     * @param includeAvg      whether to include the average score.
     * @param useCache        whether cached data may be used.
     * @param invalidateCache whether the cache should be invalidated.
     * @param serviceCallback listener to receive the execution result of this API call.
     */
    public void getScoreList(DateRangeSpan dateRangeSpan, ScoreInterval interval, int endDaysInPast, boolean includeAvg, boolean useCache, boolean invalidateCache, ServiceCallback<ServiceResponse<ScoreList<ScoreListItem>>> serviceCallback) {
        // The end keeps the current time of day, so endDaysInPast 1 at 15:00 ends at 15:00
        // yesterday, not at midnight.
        DateTime endDateTime = DateTime.now().minusDays(endDaysInPast);
        mRestClientCore.getScoreList(dateRangeSpan, interval, endDateTime, includeAvg, useCache, invalidateCache, serviceCallback);
    }


    /**
     * Get driving feedback.
     *
     * @param dateRangeSpan   the datetime range span for the query.
     * @param useCache        whether cached data may be used.
     * @param invalidateCache whether the cache should be invalidated.
     * @param callback        listener to receive the execution result of this API call and process it.
     */
    public void getFeedback(DateRangeSpan dateRangeSpan, boolean useCache, boolean invalidateCache,
                            ServiceCallback<ServiceResponse<ResultList<DrivingFeedback>>> callback) {
        // Null start and end leave the range entirely to the span.
        mRestClientCore.getFeedback(dateRangeSpan, null, null, useCache, invalidateCache, callback);
    }

    /**
     * Get driving feedback for a custom period.
     *
     * @param start           start of the requested period.
     * @param end             end of the requested period.
     * @param useCache        whether cached data may be used.
     * @param invalidateCache whether the cache should be invalidated.
     * @param callback        listener to receive the execution result of this API call and process it.
     */
    public void getFeedback(DateTime start, DateTime end, boolean useCache, boolean invalidateCache,
                            ServiceCallback<ServiceResponse<ResultList<DrivingFeedback>>> callback) {
        // Forces the Custom span so the core uses the given start and end.
        mRestClientCore.getFeedback(DateRangeSpan.Custom, start, end, useCache, invalidateCache, callback);
    }

    public void getExpressions(DateTime start, DateTime end, boolean useCache, boolean invalidateCache, ServiceCallback<ServiceResponse<ResultList<AnalyticsExpression>>> callback) {
        mRestClientCore.getExpressions(start, end, useCache, invalidateCache, callback);
    }

    // endregion

    // region Methods with DOV
    public void getSelectedVehicleLastKnownPosition(ServiceCallback<ServiceResponse<UnitLocation>> serviceCallback) {
        mRestClientCore.getLastKnownPosition(serviceCallback);
    }

    public void getVehicleLastKnownPosition(int pvu, ServiceCallback<ServiceResponse<UnitLocation>> serviceCallback) {
        // The int unit id is turned into its decimal string, the form the single-argument call
        // gets from the stored selection.
        mRestClientCore.getLastKnownPosition(String.valueOf(pvu), serviceCallback);
    }

    public void getNotifications(ServiceCallback<ServiceResponse<List<Notification>>> serviceCallback) {
        mRestClientCore.getNotifications(serviceCallback);
    }

    public void getActiveNotifications(ServiceCallback<ServiceResponse<List<Notification>>> serviceCallback) {
        mRestClientCore.getActiveNotifications(serviceCallback);
    }

    public void getImportantNotifications(ServiceCallback<ServiceResponse<List<Notification>>> serviceCallback) {
        mRestClientCore.getImportantNotifications(serviceCallback);
    }

    public void getDtcHistoryData(ServiceCallback<ServiceResponse<DtcResponse>> serviceCallback) {
        mRestClientCore.getDtcHistoryData(serviceCallback);
    }

    public void getServiceJobsByStatus(ServiceJob.Status serviceJobStatus, ServiceCallback<ServiceResponse<List<ServiceJob>>> serviceCallback) {
        mRestClientCore.getServiceJobsByStatus(serviceJobStatus, serviceCallback);
    }

    public void getUpcomingServiceJobsForUser(ServiceCallback<ServiceResponse<List<ServiceJob>>> serviceCallback) {
        mRestClientCore.getUpcomingServiceJobsForUser(serviceCallback);
    }

    public void getUpcomingServiceJobsForVehicle(ServiceCallback<ServiceResponse<List<ServiceJob>>> serviceCallback) {
        mRestClientCore.getUpcomingServiceJobsForVehicle(serviceCallback);
    }

    public void getServiceJob(int jobId, ServiceCallback<ServiceResponse<ServiceJob>> serviceCallback) {
        mRestClientCore.getServiceJob(jobId, serviceCallback);
    }

    public void getQuotes(int serviceJob, double latitude, double longitude, ServiceCallback<ServiceResponse<List<WorkshopQuote>>> serviceCallback) {
        mRestClientCore.getQuotes(serviceJob, latitude, longitude, serviceCallback);
    }

    public void getQuote(int serviceJobId, int workshopId, ServiceCallback<ServiceResponse<QuoteDetails>> serviceCallback) {
        mRestClientCore.getQuote(serviceJobId, workshopId, serviceCallback);
    }

   public void getTripsWithEvents(DateTime startDateTime, DateTime endDateTime, boolean useCache, boolean invalidateCache, ServiceCallback<ServiceResponse<EntityList<Trip>>> serviceCallback) {
        // The third argument is true here and false in getLightTrips. The bounds are used exactly
        // as given, with no truncation to midnight.
        mRestClientCore.getTrips(startDateTime,
                endDateTime,
                true,
                useCache,
               invalidateCache,
                serviceCallback);
    }

    public void getLightTrips(DateTime startDateTime, DateTime endDateTime, boolean useCache, boolean invalidateCache, ServiceCallback<ServiceResponse<EntityList<Trip>>> serviceCallback) {
        // The query starts at midnight of the start day.
        DateTime tripStartTime = startDateTime.withTime(0, 0, 0, 0);

        // Only the start is moved to midnight; the end bound goes through exactly as given.
        mRestClientCore.getTrips(tripStartTime,
                endDateTime,
                false,
                useCache,
                invalidateCache,
                serviceCallback);
    }

    public void getLightTrips(DateTime tripDay, String vehicleId, ServiceCallback<ServiceResponse<EntityList<Trip>>> serviceCallback) {
        // Builds a one-day window from local midnight of tripDay to the next midnight. tripDay at
        // 18:30 gives 00:00 that day to 00:00 the day after; its time of day is ignored.
        DateTime tripStartTime = tripDay.withTime(0, 0, 0, 0);
        DateTime tripEndTime = tripStartTime.plusDays(1);

        mRestClientCore.getLightTrips(tripStartTime, tripEndTime, vehicleId, false, true, serviceCallback);

    }

    public void getPlainLightTrips(DateTime tripDay, String vehicleId, ServiceCallback<ServiceResponse<Object>> serviceCallback) {
        // Same one-day window as getLightTrips above, but the core returns a plain Object instead
        // of a trip list.
        DateTime tripStartTime = tripDay.withTime(0, 0, 0, 0);
        DateTime tripEndTime = tripStartTime.plusDays(1);

        mRestClientCore.getPlainLightTrips(tripStartTime, tripEndTime, vehicleId, false, true, serviceCallback);
    }

    public void getSentTrip(String tripId, int subscriptionId, ServiceCallback<ServiceResponse<String>> serviceCallback) {
        mRestClientCore.getSentTrip(tripId, subscriptionId, serviceCallback);
    }

    //region DataMobility
    public void getPushNotifications(List<Integer> types, int days, ServiceCallback<ServiceResponse<ODataResponse<NotificationDetails>>> serviceCallback) {
        // getSelectedVehicle is called twice, and each call may repeat the list search and post
        // the result again. With no selected vehicle, no request is made and the callback is never
        // invoked.
        if (this.getSelectedVehicle() != null) {
            mRestClientCore.getPushNotifications(this.getSelectedVehicle().getPolicyId(), types, days, serviceCallback);
        } else {
            Timber.i("Cannot execute getPushNotifications API call as getSelectedVehicle is null!");
        }
    }

    public void getPushNotifications(List<Integer> types, ServiceCallback<ServiceResponse<ODataResponse<NotificationDetails>>> serviceCallback) {
        // Passes -1 as the day count; the core decides how that value is read.
        getPushNotifications(types, -1, serviceCallback);
    }

    public void getPushNotificationDetails(int notificationId, ServiceCallback<ServiceResponse<NotificationDetails>> serviceCallback) {
        mRestClientCore.getPushNotificationDetails(notificationId, serviceCallback);
    }

    /**
     * Performs password reset for the given user.
     *
     * @param username the user for whom the password should be reset.
     * @param callback listener to receive the execution result of this API call and process it.
     */
    public void resetPassword(String username, ServiceCallback<ServiceResponse<Void>> callback) {
        mRestClientCore.resetPassword(username, callback);
    }

    /**
     * Performs password reset with a reset code.
     *
     * @param resetCode   the password reset code.
     * @param newPassword the new user password.
     * @param callback    listener to receive the execution result of this API call and process it.
     */
    public void resetPasswordWithCode(String resetCode, String newPassword, ServiceCallback<ServiceResponse<Void>> callback) {
        PasswordResetWithCode passData = new PasswordResetWithCode();
        passData.ResetCode = resetCode;
        passData.NewPassword = newPassword;
        // The confirmation is filled with the same new password, so callers supply it only once.
        passData.ConfirmPassword = newPassword;

        mRestClientCore.resetPasswordWithCode(passData, callback);
    }
    //endregion

    //region DataMobility Users
    public void getVehicleUsers(int pvu, ServiceCallback<ServiceResponse<List<VehicleUser>>> serviceCallback) {
        mRestClientCore.getVehicleUsers(pvu, serviceCallback);
    }

    public void getAcceptedSharesForCurrentUser(ServiceCallback<ServiceResponse<ODataResponse<AcceptedShare>>> serviceCallback) {
        mRestClientCore.getAcceptedSharesForCurrentUser(serviceCallback);
    }

    public void getActiveAcceptedShares(ServiceCallback<ServiceResponse<List<AcceptedShare>>> serviceCallback) {
        mRestClientCore.getActiveAcceptedShares(serviceCallback);
    }

    //endregion
    // endregion

    //region GZone, Badges and Challenges
    public void getBadges(boolean forceRefresh, ServiceCallback<ServiceResponse<List<Badge>>> serviceCallback) {
        mRestClientCore.getBadges(forceRefresh, serviceCallback);
    }

    public void getAllBadges(boolean forceRefresh, ServiceCallback<ServiceResponse<List<Rule>>> serviceCallback) {
        mRestClientCore.getAllBadges(forceRefresh, serviceCallback);
    }

    public void getCurrencyAmount(int subscription, ServiceCallback<ServiceResponse<String>> serviceCallback) {
        mRestClientCore.getCurrencyAmount(subscription, serviceCallback);
    }

    public String getCurrencyAmount(ServiceCallback<ServiceResponse<String>> serviceCallback) {
        // Returns null when a request was started. With no selected vehicle it returns a localized
        // message and never invokes the callback, so callers must check the return value. The
        // selected vehicle's policy vehicle unit id is sent as the subscription.
        InsuredVehicle iv = getSelectedVehicle();
        if (iv != null) {
            this.getCurrencyAmount(iv.getPolicyVehicleUnitId(), serviceCallback);
            return null;
        } else {
            return this.getContext().getString(R.string.msg_no_selected_vehicle);
        }
    }

    public void getSubscriptionChallenges(int subscription, ServiceCallback<ServiceResponse<List<Challenge>>> serviceCallback) {
        mRestClientCore.getSubscriptionChallenges(subscription, serviceCallback);
    }

    public void getExperienceData(int subscription, ServiceCallback<ServiceResponse<Experience>> serviceCallback) {
        mRestClientCore.getExperience(subscription, serviceCallback);
    }

    public String getExperienceData(ServiceCallback<ServiceResponse<Experience>> serviceCallback) {
        // Same return contract as getCurrencyAmount: null when the request went out, the
        // no-vehicle message otherwise, with the callback left uncalled in that case.
        InsuredVehicle iv = getSelectedVehicle();
        if (iv != null) {
            this.getExperienceData(iv.getPolicyVehicleUnitId(), serviceCallback);
            return null;
        } else {
            return this.getContext().getString(R.string.msg_no_selected_vehicle);
        }
    }

    public void getGZonePlayer(ServiceCallback<ServiceResponse<GZonePlayer>> serviceCallback) {
        // Integer.parseInt throws NumberFormatException before any request is made when the stored
        // selected id is null or not a number. getGZoneGames, getGZoneRounds and
        // getGZoneTransactions parse it the same way.
        mRestClientCore.getGZonePlayer(Integer.parseInt(getSelectedVehicleId()), serviceCallback);
    }

    public void getGZoneExperienceLevels(ServiceCallback<ServiceResponse<List<GZoneExperienceLevel>>> serviceCallback) {
        mRestClientCore.getGZoneExperienceLevels(serviceCallback);
    }

    public void getGZoneGames(ServiceCallback<ServiceResponse<List<GZoneGame>>> serviceCallback) {
        mRestClientCore.getGZoneGames(Integer.parseInt(getSelectedVehicleId()), serviceCallback);
    }

    public void getGZoneRounds(ServiceCallback<ServiceResponse<List<GZoneRound>>> serviceCallback) {
        mRestClientCore.getGZoneRounds(Integer.parseInt(getSelectedVehicleId()), serviceCallback);
    }

    public void getGZoneTransactions(ServiceCallback<ServiceResponse<List<GZoneTransaction>>> serviceCallback) {
        mRestClientCore.getGZoneTransactions(Integer.parseInt(getSelectedVehicleId()), serviceCallback);
    }

    public void getGZoneImage(String imageId, Integer width, ServiceCallback<ServiceResponse<ResponseBody>> serviceCallback) {
        mRestClientCore.getGZoneImage(imageId, width, serviceCallback);
    }

    public String getGZoneImageUrl(String imageId, Integer width) {
        // Builds the address without making a request, so it returns synchronously, unlike
        // getGZoneImage above, which delivers the image through its callback.
        return mRestClientCore.getGZoneImageUrl(imageId, width);
    }
    //endregion

    //region POST methods

    public void setActionPerformed(int notificationId, ServiceCallback<ServiceResponse<Void>> serviceCallback) {
        mRestClientCore.setActionPerformed(notificationId, serviceCallback);
    }

    public void bookServiceJob(int serviceJobId, int workShopId, String bookedDate, String notes, ServiceCallback<ServiceResponse<Void>> serviceCallback) {
        mRestClientCore.bookServiceJob(serviceJobId, workShopId, bookedDate, notes, serviceCallback);
    }

    public void finishServiceJob(int serviceJobId, ServiceCallback<ServiceResponse<Void>> serviceCallback) {
        mRestClientCore.finishServiceJob(serviceJobId, serviceCallback);
    }

    public void cancelServiceJobBooking(int serviceJobId, ServiceCallback<ServiceResponse<Void>> serviceCallback) {
        mRestClientCore.cancelServiceJobBooking(serviceJobId, serviceCallback);
    }

    public void cancelUpcomingServiceJob(int serviceJobId, ServiceCallback<ServiceResponse<Void>> serviceCallback) {
        mRestClientCore.cancelUpcomingServiceJob(serviceJobId, serviceCallback);
    }

    public void updateServiceJobActuals(int serviceJobId, String actualDate, Integer actualOdometer, Float price, ServiceCallback<ServiceResponse<Void>> serviceCallback) {
        mRestClientCore.updateServiceJobActuals(serviceJobId, actualDate, actualOdometer, price, serviceCallback);
    }

    public void updateServiceJobRating(int serviceJobId, float rating, ServiceCallback<ServiceResponse<Void>> serviceCallback) {
        mRestClientCore.updateServiceJobRating(serviceJobId, rating, serviceCallback);
    }

    public void updateVehicleDetails(VehicleDetails vehicleDetails, ServiceCallback<ServiceResponse<Void>> serviceCallback) {
        mRestClientCore.updateVehicleDetails(vehicleDetails, serviceCallback);
    }

    public void pushNotificationConfig(String pushNotificationToken, ServiceCallback<ServiceResponse<Void>> serviceCallback) {
        // The push token is registered together with this installation's device id, so the core
        // can tie it to the device.
        mRestClientCore.pushNotificationConfig(getDeviceId(), pushNotificationToken, serviceCallback);
    }

    public void changePassword(String oldPassword, String newPassword, String confirmationPassword, ServiceCallback<ServiceResponse<Void>> callback) {
        mRestClientCore.changePassword(oldPassword, newPassword, confirmationPassword, callback);
    }

    public void changePassword(String newPassword, ServiceCallback<ServiceResponse<Void>> callback) {
        // The password kept in preferences is sent as the old password, and the new password
        // serves as its own confirmation.
        changePassword(PreferencesHelper.getInstance().getPassword(), newPassword, newPassword, callback);
    }

    public void requestSharingCode(String userId, ServiceCallback<ServiceResponse<SharingCode>> callback) {
        // The sharing code expires seven days from the moment of the request, time of day
        // included.
        DateTime expires = DateTime.now().plusDays(7);
        mRestClientCore.requestSharingCode(userId, expires, callback);
    }

    public void linkWithShare(int userId, String sharedCode, ServiceCallback<ServiceResponse<Void>> callback) {
        mRestClientCore.linkWithShare(userId, sharedCode, callback);
    }

    public void revokeUserAccessToVehicle(int pvu, String userName, ServiceCallback<ServiceResponse<Void>> callback) {
        mRestClientCore.revokeUserAccessToVehicle(pvu, userName, callback);
    }

    public void removeSubscriptionForUser(int subscriptionId, ServiceCallback<ServiceResponse<Void>> callback) {
        mRestClientCore.removeSubscriptionForUser(subscriptionId, callback);
    }

    public void approveParticipation(int challengeId, int subscriptionId, ServiceCallback<ServiceResponse<Void>> callback) {
        mRestClientCore.approveParticipation(challengeId, subscriptionId, callback);
    }

    public void cancelParticipation(int challengeId, int subscriptionId, ServiceCallback<ServiceResponse<Void>> callback) {
        mRestClientCore.cancelParticipation(challengeId, subscriptionId, callback);
    }

    public void getBeacons(ServiceCallback<ServiceResponse<Object>> callback) {
        mRestClientCore.getBeacons(callback);
    }

    public void saveBeacon(String UUId, int majorId, int minorId, String userActivityId, final ServiceCallback<ServiceResponse<Void>> callback) {
        mRestClientCore.saveBeacon(UUId, majorId, minorId, userActivityId, callback);
    }

    public void removeBeacon(String UUId, int majorId, int minorId, final ServiceCallback<ServiceResponse<Void>> callback) {
        mRestClientCore.removeBeacon(UUId, majorId, minorId, callback);
    }

    public void getRecordingBeacon(int subscription, ServiceCallback<ServiceResponse<Object>> callback) {
        mRestClientCore.getRecordingBeacon(subscription, callback);
    }

    public void removeRecordingBeacon(int subscription, String UUId, int majorId, int minorId, ServiceCallback<ServiceResponse<Void>> callback) {
        mRestClientCore.removeRecordingBeacon(subscription, UUId, majorId, minorId, callback);
    }

    public void setRecordingBeacon(int subscription, String UUId, int majorId, int minorId, ServiceCallback<ServiceResponse<Void>> callback) {
        mRestClientCore.setRecordingBeacon(subscription, UUId, majorId, minorId, callback);
    }

    public void getUserActivities(ServiceCallback<ServiceResponse<Object>> callback) {
        mRestClientCore.getUserActivities(callback);
    }

    public void addUserActivity(String activity, ServiceCallback<ServiceResponse<Void>> callback) {
        mRestClientCore.addUserActivity(activity, callback);
    }

    public void removeUserActivity(String activityName, ServiceCallback<ServiceResponse<Void>> callback) {
        mRestClientCore.removeUserActivity(activityName, callback);
    }

    public void renameUserActivity(String activityNameJson, ServiceCallback<ServiceResponse<Void>> callback) {
        mRestClientCore.renameUserActivity(activityNameJson, callback);
    }

    public void updateBeaconBatteryStatus(String UUId, int majorId, int minorId, String reportedOn, String jsonBody, ServiceCallback<ServiceResponse<Void>> callback) {
        mRestClientCore.updateBeaconBatteryStatus(UUId, majorId, minorId, reportedOn, jsonBody, callback);
    }

    public void sendBatchWithTripData(String jsonBody, ServiceCallback<ServiceResponse<Object>> callback) {
        mRestClientCore.sendBatchWithTripData(jsonBody, callback);
    }

    public void getConfig(String url, int buildNumber, ServiceCallback<ServiceResponse<String>> callback) {
        mRestClientCore.getConfig(url, buildNumber, callback);
    }

    public void createUserPlace(UserPlace userPlace, ServiceCallback<ServiceResponse<UserPlace>> serviceCallback) {
        mRestClientCore.createUserPlace(userPlace, serviceCallback);
    }

    public void getUserPlaces(ServiceCallback<ServiceResponse<List<UserPlace>>> serviceCallback) {
        // Parses the stored selected id with Long.parseLong, so it throws when none is stored;
        // getManagedUserPlaces passes null in its place.
        mRestClientCore.getUserPlaces(Long.parseLong(getSelectedVehicleId()), serviceCallback);
    }

    //get user places for all managed vehicle
    public void getManagedUserPlaces(ServiceCallback<ServiceResponse<List<UserPlace>>> serviceCallback) {
        mRestClientCore.getUserPlaces(null, serviceCallback);
    }

    public void getUserPlace(long id, ServiceCallback<ServiceResponse<UserPlace>> serviceCallback) {
        mRestClientCore.getUserPlace(id, serviceCallback);
    }

    public void updateUserPlace(UserPlace userPlace, long id, ServiceCallback<ServiceResponse<UserPlace>> serviceCallback) {
        mRestClientCore.updateUserPlace(userPlace, id, serviceCallback);
    }

    public void deleteUserPlace(long id, ServiceCallback<ServiceResponse<Void>> serviceCallback) {
        mRestClientCore.deleteUserPlace(id, serviceCallback);
    }

    public void createPlaceRule(PlaceRule placeRule, ServiceCallback<ServiceResponse<PlaceRule>> serviceCallback) {
        mRestClientCore.createPlaceRule(placeRule, serviceCallback);
    }

    public void getPlaceRules(ServiceCallback<ServiceResponse<List<PlaceRule>>> serviceCallback) {
        // All three getPlaceRules variants pass null as the first argument. Only the vehicle id
        // changes: the stored selection here, pvu in the next overload, and null in
        // getManagedPlaceRules.
        mRestClientCore.getPlaceRules(null, Long.parseLong(getSelectedVehicleId()), serviceCallback);
    }

    public void getPlaceRules(long pvu, ServiceCallback<ServiceResponse<List<PlaceRule>>> serviceCallback) {
        mRestClientCore.getPlaceRules(null, pvu, serviceCallback);
    }

    public void getManagedPlaceRules(ServiceCallback<ServiceResponse<List<PlaceRule>>> serviceCallback) {
        mRestClientCore.getPlaceRules(null, null, serviceCallback);
    }

    public void getPlaceRule(long id, ServiceCallback<ServiceResponse<PlaceRule>> serviceCallback) {
        mRestClientCore.getPlaceRule(id, serviceCallback);
    }

    public void updatePlaceRule(PlaceRule placeRule, long id, ServiceCallback<ServiceResponse<PlaceRule>> serviceCallback) {
        mRestClientCore.updatePlaceRule(placeRule, id, serviceCallback);
    }

    public void deletePlaceRule(long id, ServiceCallback<ServiceResponse<Void>> serviceCallback) {
        mRestClientCore.deletePlaceRule(id, serviceCallback);
    }

    public void getRuleActivations(long ruleId, ServiceCallback<ServiceResponse<List<RuleActivation>>> serviceCallback) {
        mRestClientCore.getRuleActivations(ruleId, serviceCallback);
    }

    public void activatePlaceRule(long ruleId, String pushNotificationToken, ServiceCallback<ServiceResponse<RuleActivation>> serviceCallback) {
        // The rule is activated for this installation's device id and the given push token.
        mRestClientCore.activatePlaceRule(ruleId, getDeviceId(), pushNotificationToken, serviceCallback);
    }

    public void getRuleEffectiveStatus(long ruleId, ServiceCallback<ServiceResponse<RuleEffectiveStatus>> serviceCallback) {
        mRestClientCore.getRuleEffectiveStatus(ruleId, serviceCallback);
    }

    public void getAgreements(String type, ServiceCallback<ServiceResponse<Agreements>> serviceCallback) {
        // Reads the selected id from PreferencesHelper directly, as getSelectedVehicleId does, and
        // parses it as a long, so a numeric selection is needed.
        mRestClientCore.getAgreements(Long.parseLong(PreferencesHelper.getInstance().getSelectedVehicleId()), type, serviceCallback);
    }

    public void checkAvatar(ServiceCallback<ServiceResponse<Boolean>> serviceCallback) {
        mRestClientCore.checkAvatar(serviceCallback);
    }

    public void uploadAvatar(File file, ServiceCallback<ServiceResponse<Void>> serviceCallback) {
        mRestClientCore.uploadAvatar(file, serviceCallback);
    }

    public void getAvatar(ServiceCallback<ServiceResponse<ResponseBody>> serviceCallback) {
        mRestClientCore.getAvatar(serviceCallback);
    }

    public void deleteAvatar(ServiceCallback<ServiceResponse<Void>> serviceCallback) {
        mRestClientCore.deleteAvatar(serviceCallback);
    }


    /**
     * Sends user feedback on behalf of the current user.
     *
     * @param subject
     * @param body
     * @param sentiment
     * @param serviceCallback
     */
    public void sendUserFeedback(String subject, String body, String sentiment, final ServiceCallback<ServiceResponse<Object>> serviceCallback) {
        // The sender is the username kept in preferences, not the one held by the core.
        sendUserFeedback(getUserName(), subject, body, sentiment, serviceCallback);
    }

    /**
     * Sends user feedback on behalf of the given user.
     *
     * @param userName
     * @param subject
     * @param body
     * @param sentiment
     * @param serviceCallback
     */
    public void sendUserFeedback(String userName, String subject, String body, String sentiment, final ServiceCallback<ServiceResponse<Object>> serviceCallback) {
        UserFeedback feedback = new UserFeedback(userName, subject, body, sentiment);
        // The feedback object is built from the four strings as given; nothing is defaulted or
        // checked before the core sends it.
        mRestClientCore.sendUserFeedback(feedback, serviceCallback);
    }
    
    public void createBankIdOrder(String personalCode, ServiceCallback<ServiceResponse<BankIdOrder>> serviceCallback) {
        mRestClientCore.createBankIdOrder(personalCode, serviceCallback);
    }

    public void checkBankIdOrder(String number, ServiceCallback<ServiceResponse<BankIdOrder>> serviceCallback) {
        mRestClientCore.checkBankIdOrder(number, serviceCallback);
    }

    public void cancelBankIdOrder(String number, ServiceCallback<ServiceResponse<BankIdOrder>> serviceCallback) {
        mRestClientCore.cancelBankIdOrder(number, serviceCallback);
    }

    public void getRestrataLeasingServices(ServiceCallback<ServiceResponse<List<RestrataLeasingService>>> serviceCallback) {
        // The Restrata calls pass the stored id as a string with no parsing, so a missing
        // selection does not throw in this class.
        mRestClientCore.getRestrataLeasingServices(getSelectedVehicleId(), serviceCallback);
    }

    public void getRestrataUpcomingService(ServiceCallback<ServiceResponse<RestrataLeasingService>> serviceCallback) {
        mRestClientCore.getRestrataUpcomingService(getSelectedVehicleId(), serviceCallback);
    }

    public void getRestrataFinance(ServiceCallback<ServiceResponse<RestrataFinance>> serviceCallback) {
        mRestClientCore.getRestrataFinance(getSelectedVehicleId(), serviceCallback);
    }

    public void getFuelConfiguration(ServiceCallback<ServiceResponse<FuelConfig>> serviceCallback) {
        // The fuel calls that take no id parse the stored selected id with Long.parseLong and need
        // a numeric selection. updateFuelEntry and deleteFuelEntry work from the entry or its id
        // alone.
        mRestClientCore.getFuelConfiguration(Long.parseLong(getSelectedVehicleId()), serviceCallback);
    }

    public void createFuelConfiguration(float amount, int odometer, ServiceCallback<ServiceResponse<FuelConfig>> serviceCallback) {
        mRestClientCore.createFuelConfiguration(Long.parseLong(getSelectedVehicleId()), amount, odometer, serviceCallback);
    }

    public void getFuelEntries(DateTime startDate, DateTime endDate, ServiceCallback<ServiceResponse<List<FuelEntry>>> serviceCallback) {
        mRestClientCore.getFuelEntries(Long.parseLong(getSelectedVehicleId()), startDate, endDate, serviceCallback);
    }

    public void addFuelEntry(int amount, float cost, int odometer, String currencyCode, String gasStation, boolean isFullTank, DateTime refueledOn, ServiceCallback<ServiceResponse<FuelEntry>> serviceCallback) {
        // The stored vehicle id is put first, and the remaining fields go to the core in the order
        // given; amount is whole units while cost is a float.
        mRestClientCore.addFuelEntry(Long.parseLong(getSelectedVehicleId()), amount, cost, odometer, currencyCode, gasStation, isFullTank, refueledOn, serviceCallback);
    }

    public void updateFuelEntry(FuelEntry entry, ServiceCallback<ServiceResponse<FuelEntry>> serviceCallback) {
        mRestClientCore.updateFuelEntry(entry, serviceCallback);
    }

    public void deleteFuelEntry(long id, ServiceCallback<ServiceResponse<FuelEntry>> serviceCallback) {
        mRestClientCore.deleteFuelEntry(id, serviceCallback);
    }

    public void getFuelSummaries(DateTime startDate, DateTime endDate, ServiceCallback<ServiceResponse<List<FuelSummary>>> serviceCallback) {
        mRestClientCore.getFuelSummaries(Long.parseLong(getSelectedVehicleId()), startDate, endDate, serviceCallback);
    }

    public void setIsBusinessTrip(Integer tripId, Boolean isBusiness, final ServiceCallback<ServiceResponse<Void>> serviceCallback) {
        mRestClientCore.setIsBusinessTrip(tripId, isBusiness, serviceCallback);
    }

    //region Image Recognition
    public void getUserAccount(ServiceCallback<ServiceResponse<Account>> serviceCallback) {
        mRestClientCore.getUserAccount(serviceCallback);
    }

    public void getSentSessions(ServiceCallback<ServiceResponse<SentSessionsResult>> serviceCallback) {
        mRestClientCore.getSentSessions(serviceCallback);
    }

    public void storeUserAccountGroupId(int id) {
        PreferencesHelper.getInstance().storeUserAccountGroupId(id);
    }
    public void storeTokenRefreshDate(long date) { PreferencesHelper.getInstance().storeTokenRefreshDate(date); }

    public void createImageRecognitionSession(int accessGroupId, ServiceCallback<ServiceResponse<Session>> serviceCallback) {
        // The access group id is sent as a header named AccessGroupId with an Integer value; the
        // core turns it into header text.
        HashMap<String, Integer>  requestHeaders = new HashMap<>();
        requestHeaders.put("AccessGroupId", accessGroupId);

        mRestClientCore.createImageRecognitionSession(requestHeaders, serviceCallback);
    }

    public void startProcessingSessionImagesOnServer(String sessionId, ServiceCallback<ServiceResponse<Void>> serviceCallback) {
        mRestClientCore.startProcessingSessionImagesOnServer(sessionId, serviceCallback);
    }

    public void sendImageRecognitionPicture(String sessionId,String detectedVehicleSide,
        String userSpecifiedVehicleSide,
        String detectedVehicleSideConfidence, File imageFile,
        ServiceCallback<ServiceResponse<Session>> serviceCallback) {

        // The vehicle side values go out as X-IMS headers exactly as given, null included. The
        // image type header is fixed to VehicleExterior.
        HashMap<String, String>  requestHeaders = new HashMap<>();
        requestHeaders.put("X-IMS-DetectedVehicleSide", detectedVehicleSide);
        requestHeaders.put("X-IMS-DetectedVehicleSideConfidence", detectedVehicleSideConfidence);
        requestHeaders.put("X-IMS-UserSpecifiedVehicleSide", userSpecifiedVehicleSide);
        requestHeaders.put("X-IMS-VehicleImageType", "VehicleExterior");

        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", imageFile.getName(),
                        RequestBody.create(MediaType.parse("image/*"), imageFile));


        mRestClientCore.sendImageRecognitionPicture(sessionId, body, requestHeaders, serviceCallback);
    }

    public void getSentSessionImages(String sessionId, final ServiceCallback<ServiceResponse<List<ServerSession>>> serviceCallback) {
        mRestClientCore.getSentSessionImages(sessionId, serviceCallback);
    }

    public void sendZipFileProactively(String url, File zipFile, ServiceCallback<ServiceResponse<Void>> serviceCallback) {
        // The zip goes in a form field named userfile with media type multipart/form-data, to the
        // URL the caller gives. As with the image upload, the file is read when the body is
        // written.
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("userfile", zipFile.getName(),
                        RequestBody.create(MediaType.parse("multipart/form-data"), zipFile));

        mRestClientCore.sendZipFileProactively(url, body, serviceCallback);
    }
    //endregion

    //region Europ Assistance
    public void requestAssistance(ServiceCallback<ServiceResponse<AssistanceSession>> serviceCallback) {
        // With no selected vehicle, the call is only logged and the callback never runs.
        InsuredVehicle iv = this.getSelectedVehicle();
        if (iv == null) {
            Timber.i("Cannot execute requestAssistance API call as get selectedVehicle is null!");
        } else {
            Vehicle vehicle = iv.getVehicle();
            PolicyCustomer policyCustomer = iv.getPolicyCustomer();
            String firstName = null;
            String lastName = null;
            String phone = null;

            // Names and phone come from the policy customer's contacts when present, preferring
            // the mobile number and falling back to the phone field; any piece that is missing is
            // sent as null.
            if (policyCustomer != null) {
                Contacts customerDetails = iv.getPolicyCustomer().getContacts();
                if (customerDetails != null) {
                    firstName = customerDetails.firstName;
                    lastName = customerDetails.name;
                    phone = customerDetails.mobilePhone != null ? customerDetails.mobilePhone : customerDetails.phone;
                }
            }

            // A selected vehicle without a Vehicle object sends a null licence plate rather than
            // failing.
            String licensePlate = vehicle != null ? vehicle.getLicensePlate() : null;

            mRestClientCore.requestAssistance(firstName, lastName, phone, licensePlate, serviceCallback);
        }
    }

    public void getAssistance(String token, ServiceCallback<ServiceResponse<AssistanceSession>> serviceCallback) {
        mRestClientCore.getAssistance(token, serviceCallback);
    }

    public void completeAssistance(String token, ServiceCallback<ServiceResponse<CompleteAssistanceResult>> serviceCallback) {
        mRestClientCore.completeAssistance(token, serviceCallback);
    }
    //endregion

    public String getDeviceId() {
        // Derived from the configured app id by Utils.getDeviceId. register, autoRegister,
        // pushNotificationConfig and activatePlaceRule send it with their requests.
        return Utils.getDeviceId(mAppId);
    }

    // region OAuth

    public void authenticateMacif(String code, String redirectUrl, final ServiceCallback<ServiceResponse<AuthenticationResult>> callback) {
        // The authorization code and redirect URL go to the core unchanged;
        // completeMacifAuthentication below carries the data that finishes the sign-in.
        mRestClientCore.authenticateMacif(code, redirectUrl, callback);
    }

    public void completeMacifAuthentication(CompleteAuthenticationData data, final ServiceCallback<ServiceResponse<ExistingUser>> callback) {
        mRestClientCore.completeMacifAuthentication(data, callback);
    }

    // endregion
}
