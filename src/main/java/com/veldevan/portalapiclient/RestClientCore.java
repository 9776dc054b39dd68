/*
 * Turns PortalApiClient's requests into portal HTTP calls and delivers each outcome as a
 * ServiceResponse on the main thread. The constructor wires Gson with the DateTime reader, an
 * OkHttp interceptor that stamps language, client and token headers on every request, and the
 * Retrofit service; most methods then build path, query or body values and pass the Call to
 * enqueue, which maps statuses and failures to ServiceError values. Sign-in is a chain: the
 * password grant stores the token, the user fetch stores the profile and picks a vehicle, and
 * three registration calls end by running that same chain. Calls about "the" vehicle read the
 * selected id from PreferencesHelper at call time.
 */
package com.veldevan.portalapiclient;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.veldevan.portalapiclient.db.UserVehicleRepository;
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
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The HTTP side of PortalApiClient: each call goes through PortalApiService and answers its
 * callback on the main thread with a ServiceResponse. The session (token, user name, password,
 * user and selected vehicle) is kept in PreferencesHelper, the vehicles also in
 * UserVehicleRepository. Responses are not cached: useCache/invalidateCache/forceRefresh always
 * fetch.
 */
class RestClientCore {
    /**
     * The charset in this media type makes RequestBody.create encode the raw JSON strings as
     * UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Created once in the constructor; every call shares the same OkHttp client, interceptor and
     * main-thread callback executor.
     */
    private final PortalApiService mApi;
    /** Vehicles as last set, with the user they belong to (the database write is asynchronous). */
    private List<InsuredVehicle> mInsuredVehicles;
    /**
     * The user id the in-memory list was loaded or set for; getInsuredVehicleList compares it with
     * the current user id to notice a change of account.
     */
    private int mInsuredVehiclesUserId;
    /**
     * Null until a successful getUser has run storeUser, and then it holds the most recently
     * fetched user's contacts.
     */
    private Contacts mUserContacts;

    RestClientCore(Context context, PortalClientConfiguration configuration) {
        // Registering DateDeserializer here makes every DateTime field in every response model go
        // through it.
        Gson gson = new GsonBuilder().registerTypeAdapter(DateTime.class, new DateDeserializer()).create();
        // The interceptor runs for each request and reads the token at send time, so a token
        // stored after construction applies to every later call.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            // header() replaces any header with the same name rather than adding a second one.
            Request.Builder request = chain.request().newBuilder().header("X-UI-Language", Utils.getSystemLanguage());
            // A null app id or version name leaves its header out instead of sending an empty
            // value.
            if (configuration.getAppId() != null) request.header("X-Client", configuration.getAppId());
            if (configuration.getVersionName() != null) request.header("X-Client-Version", configuration.getVersionName());
            // With no stored token the request goes out without Authorization, which is how the
            // password grant itself is sent when signed out.
            if (!TextUtils.isEmpty(getAuthToken())) request.header("Authorization", getAuthToken());
            return chain.proceed(request.build());
        }).build();
        // Retrofit hands each callback to this Handler, so every ServiceCallback in this class
        // runs on the main thread.
        Handler mainThread = new Handler(Looper.getMainLooper());
        mApi = new Retrofit.Builder()
                .baseUrl(configuration.getBaseUrl())
                .client(client)
                .callbackExecutor(mainThread::post)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(PortalApiService.class);
    }

    // region Session

    void updateAuthToken(String token) {
        // Stores the complete header value: token "abc" becomes "Bearer abc", which the
        // interceptor sends as is; null stores null.
        PreferencesHelper.getInstance().storeToken(token == null ? null : "Bearer " + token);
    }

    /** "Bearer " + token, or "" when signed out. */
    String getAuthToken() {
        // Read by the interceptor on every request and by isLoggedIn.
        return PreferencesHelper.getInstance().getToken();
    }

    void updateUsername(String username) {
        // Set from the grant response's userName, not from what the user typed.
        PreferencesHelper.getInstance().storeUsername(username);
    }

    String getUsername() {
        return PreferencesHelper.getInstance().getUsername();
    }

    void updatePassword(String password) {
        // Written after a successful grant and after a successful password change.
        PreferencesHelper.getInstance().storePassword(password);
    }

    String getPassword() {
        return PreferencesHelper.getInstance().getPassword();
    }

    boolean isLoggedIn(boolean hasVehicle) {
        // With a token present, a false hasVehicle returns true at once, while a true hasVehicle
        // also needs a stored selected vehicle id.
        return !TextUtils.isEmpty(getAuthToken()) && (!hasVehicle || PreferencesHelper.getInstance().getSelectedVehicleId() != null);
    }

    void setInsuredVehicleList(List<InsuredVehicle> insuredVehicles) {
        // The list is kept in memory at once, together with the user id it belongs to; the
        // repository copy is what a later reload for another user reads.
        mInsuredVehicles = insuredVehicles;
        mInsuredVehiclesUserId = PreferencesHelper.getInstance().getUserId();
        UserVehicleRepository.INSTANCE.cacheInsuredVehicles(insuredVehicles);
    }

    List<InsuredVehicle> getInsuredVehicleList() {
        int userId = PreferencesHelper.getInstance().getUserId();
        // Reloads when there is no in-memory list, or when it belongs to another user: a list set
        // for user 5 is replaced from the repository once user 7 is current.
        if (mInsuredVehicles == null || mInsuredVehiclesUserId != userId) {
            mInsuredVehicles = UserVehicleRepository.INSTANCE.getVehicles();
            mInsuredVehiclesUserId = userId;
        }
        return mInsuredVehicles;
    }

    Contacts getUserContacts() {
        // Null before the first successful user fetch.
        return mUserContacts;
    }

    /**
     * Password grant, then the user: stores token, name and password, the user's settings and
     * vehicles, and selects a vehicle (the stored one if still there, else the first the user owns,
     * else the first). A user without vehicles gets NO_VEHICLES.
     */
    void standardAuth(String username, final String password, final ServiceCallback<ServiceResponse<InsuredPerson>> callback) {
        // A form-encoded password grant. The response JSON must contain access_token and userName,
        // or the getAsString calls below fail.
        enqueue(mApi.token("password", username, password), (ServiceCallback<ServiceResponse<JsonObject>>) response -> {
            if (!response.isSuccessful()) {
                // A refused grant is passed back with its error code and message, and nothing is
                // stored.
                callback.onResult(new ServiceResponse<>(response.getErrorCode(), response.getErrorMessage()));
                return;
            }
            // The token is stored before getUser so that the interceptor already authorises the
            // user request.
            updateAuthToken(response.getResult().get("access_token").getAsString());
            updateUsername(response.getResult().get("userName").getAsString());
            // The password is saved only after the portal accepted it, so it always matches the
            // stored user name.
            updatePassword(password);
            // Hands over the same callback, so the caller gets exactly one answer: the user
            // fetch's result.
            getUser(callback, true);
        });
    }

    void getUser(final ServiceCallback<ServiceResponse<InsuredPerson>> callback, boolean forceRefresh) {
        enqueue(mApi.getUser(), (ServiceCallback<ServiceResponse<InsuredPerson>>) response -> {
            // storeUser runs before the callback, so the profile and selected vehicle are in
            // preferences by the time the caller sees success.
            if (response.isSuccessful() && !storeUser(response.getResult())) {
                // A user without vehicles keeps the fetched person in the response but is reported
                // with NO_VEHICLES.
                response = new ServiceResponse<>(response.getResult(), false, ServiceError.NO_VEHICLES, null);
            }
            callback.onResult(response);
        });
    }

    /** Returns false when the user has no vehicle. */
    private boolean storeUser(InsuredPerson user) {
        PreferencesHelper preferences = PreferencesHelper.getInstance();
        // The profile fields are written before the vehicle check, so a user without vehicles
        // still has name, units and currency stored.
        preferences.storeUserId(user.getUserId());
        preferences.storeFirstName(user.getFirstName());
        preferences.storeLastName(user.getLastName());
        preferences.storeDistanceMeasure(user.getDistanceMeasure());
        preferences.storeFluidMeasure(user.getFluidMeasure());
        preferences.storeCurrencyCode(user.getCurrencyCode());
        mUserContacts = user.getContacts();
        List<InsuredVehicle> vehicles = user.getInsuredVehicles();
        // A null list and an empty list both count as no vehicles, and selection is skipped
        // entirely.
        if (vehicles == null || vehicles.isEmpty()) {
            return false;
        }
        setInsuredVehicleList(vehicles);
        InsuredVehicle selected = null;
        // Example with A (pvu 1, not all permissions), B (pvu 2, all) and C (pvu 3, all): a stored
        // "3" passes B and then breaks on C, giving C; a stored "9" gives B; if none has all
        // permissions, the fallback gives A.
        for (InsuredVehicle vehicle : vehicles) {
            // The pvu is compared as text because the preference holds a String; a null stored id
            // never matches.
            if (String.valueOf(vehicle.getPolicyVehicleUnitId()).equals(preferences.getSelectedVehicleId())) {
                selected = vehicle;
                break;
            }
            // Only the first fully permitted vehicle is kept, yet a stored-id match later in the
            // list still replaces it and ends the loop.
            if (selected == null && vehicle.userHasAllPermissionsGranted()) {
                selected = vehicle;
            }
        }
        if (selected == null) {
            // The list is known to be non-empty here, so index 0 exists.
            selected = vehicles.get(0);
        }
        // Persists id, name and unit type, so the next sign-in prefers this vehicle.
        preferences.storeInsuredVehicle(String.valueOf(selected.getPolicyVehicleUnitId()), selected.getFriendlyName(), selected.getUnitType());
        // Runs inside an enqueue callback, and therefore on the main thread.
        PortalApiClient.getInstance().getSelectedInsuredVehicleLive().setValue(selected);
        return true;
    }

    /** After a registration that succeeded, signs the new user in with the given credentials. */
    private ServiceCallback<ServiceResponse<InsuredPerson>> thenSignIn(final String username, final String password,
                                                                       final ServiceCallback<ServiceResponse<InsuredPerson>> callback) {
        // On success the registration result is dropped, and the caller gets the sign-in chain's
        // single result; on failure the registration error is passed through as is.
        return response -> {
            if (response.isSuccessful()) {
                standardAuth(username, password, callback);
            } else {
                callback.onResult(response);
            }
        };
    }

    void register(User user, ServiceCallback<ServiceResponse<InsuredPerson>> callback) {
        // Signs in with the same UserName and Password that were sent for registration.
        enqueue(mApi.register(user), thenSignIn(user.UserName, user.Password, callback));
    }

    /** The device becomes a user named by the device id, with the given password. */
    void autoRegister(RegistrationUser user, String password, ServiceCallback<ServiceResponse<InsuredPerson>> callback) {
        // The device id doubles as the user name for the follow-up password grant.
        enqueue(mApi.autoRegister(user), thenSignIn(user.DeviceId, password, callback));
    }

    void heritageRegistration(RegistrationBody body, ServiceCallback<ServiceResponse<InsuredPerson>> callback) {
        // Signs in with the body's username and password once registration succeeds.
        enqueue(mApi.heritageRegistration(body), thenSignIn(body.username, body.password, callback));
    }

    void getRegistrationInvite(String secret, ServiceCallback<ServiceResponse<RegistrationInvite>> callback) {
        // A null username makes Retrofit leave the query parameter out.
        getRegistrationInvite(secret, null, callback);
    }

    void getRegistrationInvite(String secret, String username, ServiceCallback<ServiceResponse<RegistrationInvite>> callback) {
        enqueue(mApi.getRegistrationInvite(secret, username), callback);
    }

    void registerWithInvitation(RegisterWithInvitationBody body, ServiceCallback<ServiceResponse<InsuredPerson>> callback) {
        // Unlike the three calls above, this does not chain a sign-in; the caller gets the
        // registration answer itself.
        enqueue(mApi.registerWithInvitation(body), callback);
    }

    void getTrialStatus(String pvu, boolean forceRefresh, ServiceCallback<ServiceResponse<?>> callback) {
        enqueue(mApi.getTrialStatus(pvu), callback);
    }

    void resetPassword(String username, ServiceCallback<ServiceResponse<Void>> callback) {
        enqueue(mApi.resetPassword(username), callback);
    }

    void resetPasswordWithCode(PasswordResetWithCode body, ServiceCallback<ServiceResponse<Void>> callback) {
        enqueue(mApi.resetPasswordWithCode(body), callback);
    }

    /** The new password is kept for the silent re-login once the portal took it. */
    void changePassword(String oldPassword, final String newPassword, String confirmationPassword, final ServiceCallback<ServiceResponse<Void>> callback) {
        Map<String, String> body = new HashMap<>();
        // The map keys become the JSON property names the endpoint reads.
        body.put("OldPassword", oldPassword);
        body.put("NewPassword", newPassword);
        body.put("ConfirmPassword", confirmationPassword);
        enqueue(mApi.changePassword(body), (ServiceCallback<ServiceResponse<Void>>) response -> {
            // On failure the stored password stays the old one, which still matches the account.
            if (response.isSuccessful()) {
                updatePassword(newPassword);
            }
            callback.onResult(response);
        });
    }

    void pushNotificationConfig(String deviceId, String pushNotificationToken, ServiceCallback<ServiceResponse<Void>> callback) {
        Map<String, String> body = new HashMap<>();
        body.put("PushNotificationToken", pushNotificationToken);
        // The platform is fixed, so every device registered through this client reports the same
        // value.
        body.put("Platform", "Android");
        enqueue(mApi.pushNotificationConfig(deviceId, body), callback);
    }

    void createBankIdOrder(String personalCode, ServiceCallback<ServiceResponse<BankIdOrder>> callback) {
        Map<String, String> body = new HashMap<>();
        // The only body field is PersonalCode.
        body.put("PersonalCode", personalCode);
        enqueue(mApi.createBankIdOrder(body), callback);
    }

    void checkBankIdOrder(String number, ServiceCallback<ServiceResponse<BankIdOrder>> callback) {
        enqueue(mApi.checkBankIdOrder(number), callback);
    }

    void cancelBankIdOrder(String number, ServiceCallback<ServiceResponse<BankIdOrder>> callback) {
        enqueue(mApi.cancelBankIdOrder(number), callback);
    }

    void authenticateMacif(String code, String redirectUrl, ServiceCallback<ServiceResponse<AuthenticationResult>> callback) {
        Map<String, String> body = new HashMap<>();
        body.put("Code", code);
        // The body holds the authorization code and the redirect URL under Code and RedirectUrl.
        body.put("RedirectUrl", redirectUrl);
        enqueue(mApi.authenticateMacif(body), callback);
    }

    void completeMacifAuthentication(CompleteAuthenticationData data, ServiceCallback<ServiceResponse<ExistingUser>> callback) {
        enqueue(mApi.completeMacifAuthentication(data), callback);
    }

    void getMacifSettings(ServiceCallback<ServiceResponse<MacifSettings>> callback) {
        enqueue(mApi.getMacifSettings(), callback);
    }

    // endregion

    // region User

    void updateUserContactInformation(long pvu, int userId, UserContactInformation body, ServiceCallback<ServiceResponse<?>> callback) {
        // The caller passes pvu before userId, and the service wants the reverse order; the
        // arguments are swapped back here.
        enqueue(mApi.updateUserContactInformation(userId, pvu, body), callback);
    }

    void getAgreements(long pvu, String type, ServiceCallback<ServiceResponse<Agreements>> callback) {
        enqueue(mApi.getAgreements(pvu, type), callback);
    }

    void checkAvatar(ServiceCallback<ServiceResponse<Boolean>> callback) {
        enqueue(mApi.checkAvatar(), callback);
    }

    void uploadAvatar(File file, ServiceCallback<ServiceResponse<Void>> callback) {
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        enqueue(mApi.uploadAvatar(part), callback);
    }

    void getAvatar(ServiceCallback<ServiceResponse<ResponseBody>> callback) {
        enqueue(mApi.getAvatar(), callback);
    }

    void deleteAvatar(ServiceCallback<ServiceResponse<Void>> callback) {
        enqueue(mApi.deleteAvatar(), callback);
    }

    void sendUserFeedback(UserFeedback feedback, ServiceCallback<ServiceResponse<Object>> callback) {
        enqueue(mApi.sendUserFeedback(feedback), callback);
    }

    void getConfig(String url, int buildNumber, ServiceCallback<ServiceResponse<String>> callback) {
        enqueue(mApi.getConfig(url, buildNumber), callback);
    }

    // endregion

    // region Vehicles

    private static String selectedVehicleId() {
        // Read on every call, so each request uses whichever vehicle is selected right then; a
        // null id drops @Query parameters.
        return PreferencesHelper.getInstance().getSelectedVehicleId();
    }

    void getVehicleDetails(ServiceCallback<ServiceResponse<VehicleDetails>> callback) {
        // Combines the stored user id with the selected vehicle.
        enqueue(mApi.getVehicleDetails(PreferencesHelper.getInstance().getUserId(), selectedVehicleId()), callback);
    }

    void updateVehicleDetails(VehicleDetails vehicleDetails, ServiceCallback<ServiceResponse<Void>> callback) {
        enqueue(mApi.updateVehicleDetails(vehicleDetails), callback);
    }

    void getOdometer(ServiceCallback<ServiceResponse<Odometer>> callback) {
        enqueue(mApi.getOdometer(selectedVehicleId()), callback);
    }

    void getLastKnownPosition(ServiceCallback<ServiceResponse<UnitLocation>> callback) {
        // Defaults to the selected vehicle; the overload below takes any vehicle id.
        getLastKnownPosition(selectedVehicleId(), callback);
    }

    void getLastKnownPosition(String pvu, ServiceCallback<ServiceResponse<UnitLocation>> callback) {
        enqueue(mApi.getLastKnownPosition(pvu), callback);
    }

    void getDashboardStats(DateTime start, DateTime end, String vehicleId, ServiceCallback<ServiceResponse<DashboardStatistics>> callback) {
        // Uses the vehicle id passed in, not the selected one.
        enqueue(mApi.getDashboardStats(new QueryParamsBuilder().policyVehicleUnitId(vehicleId).startDate(start).endDate(end).build()), callback);
    }

    void getDtcHistoryData(ServiceCallback<ServiceResponse<DtcResponse>> callback) {
        // With selected vehicle 42 the filter reads "PolicyVehicleUnitId eq 42 and Active eq
        // true", newest first.
        enqueue(mApi.getDtcHistoryData("PolicyVehicleUnitId eq " + selectedVehicleId() + " and Active eq true", "DateCreated desc"), callback);
    }

    void requestUnit(long pvu, RequestUnitBody body, ServiceCallback<ServiceResponse<RequestUnitResult>> callback) {
        enqueue(mApi.requestUnit(pvu, body), callback);
    }

    void returnUnit(long pvu, RequestUnitBody body, ServiceCallback<ServiceResponse<Void>> callback) {
        enqueue(mApi.returnUnit(pvu, body), callback);
    }

    void getDeliveryAddress(ServiceCallback<ServiceResponse<ODataResponse<PolicyVehicleUnits>>> callback) {
        enqueue(mApi.getDeliveryAddress(), callback);
    }

    void getTrackingUrl(ServiceCallback<ServiceResponse<TenantSetting>> callback) {
        enqueue(mApi.getTrackingUrl(), callback);
    }

    // endregion

    // region Trips, events, scores

    private static QueryParamsBuilder trips(DateTime start, DateTime end, String pvu, boolean route) {
        // Shared by the three trip calls, so they send the same paging, range and vehicle
        // parameters and differ only in the route flag and the result type.
        return new QueryParamsBuilder().addPagingParameters().dateRange(start, end).pvu(pvu).setRoute(route);
    }

    void getTrips(DateTime start, DateTime end, boolean route, boolean useCache, boolean invalidateCache, ServiceCallback<ServiceResponse<EntityList<Trip>>> callback) {
        // The only trip call that uses the selected vehicle and lets the caller ask for routes.
        enqueue(mApi.getTrips(trips(start, end, selectedVehicleId(), route).build()), callback);
    }

    void getLightTrips(DateTime start, DateTime end, String vehicleId, boolean useCache, boolean invalidateCache, ServiceCallback<ServiceResponse<EntityList<Trip>>> callback) {
        // An explicit vehicle id, with routes always off.
        enqueue(mApi.getTrips(trips(start, end, vehicleId, false).build()), callback);
    }

    void getPlainLightTrips(DateTime start, DateTime end, String vehicleId, boolean useCache, boolean invalidateCache, ServiceCallback<ServiceResponse<Object>> callback) {
        // Same query as getLightTrips, with the answer left as an untyped tree.
        enqueue(mApi.getPlainTrips(trips(start, end, vehicleId, false).build()), callback);
    }

    void getSentTrip(String tripId, int subscriptionId, ServiceCallback<ServiceResponse<String>> callback) {
        // The answer is decoded as a JSON string value.
        enqueue(mApi.getSentTrip(tripId, subscriptionId), callback);
    }

    void setIsBusinessTrip(Integer tripId, Boolean isBusiness, ServiceCallback<ServiceResponse<Void>> callback) {
        // A null isBusiness drops the query parameter.
        enqueue(mApi.setIsBusinessTrip(tripId, isBusiness), callback);
    }

    void sendBatchWithTripData(String jsonBody, ServiceCallback<ServiceResponse<Object>> callback) {
        // The caller's JSON string is sent verbatim as UTF-8 and never passes through Gson.
        enqueue(mApi.sendBatchWithTripData(RequestBody.create(JSON, jsonBody)), callback);
    }

    void getEvents(DateTime start, DateTime end, ServiceCallback<ServiceResponse<EntityList<Event>>> callback) {
        // Unlike the trip calls it adds no paging parameters, only range and vehicle.
        enqueue(mApi.getEvents(new QueryParamsBuilder().dateRange(start, end).pvu(selectedVehicleId()).build()), callback);
    }

    void getDrivingSummary(DateRangeSpan span, DateTime reference, DateTime start, DateTime end, boolean useCache, boolean invalidateCache,
                           ServiceCallback<ServiceResponse<DrivingSummary>> callback) {
        // The reference time is sent as the client time, next to the span and an explicit start
        // and end.
        enqueue(mApi.getDrivingSummary(new QueryParamsBuilder().pvu(selectedVehicleId()).clientDateTime(reference).span(span)
                .shortKeyDateRange(start, end).build()), callback);
    }

    void getScoreList(ScoreInterval interval, DateTime start, DateTime end, boolean includeAvg, boolean useCache, boolean invalidateCache,
                      ServiceCallback<ServiceResponse<ScoreList<ScoreListItem>>> callback) {
        // Forces the Custom span and stamps the current time, so start and end define the period.
        enqueue(mApi.getScoreList(new QueryParamsBuilder().pvu(selectedVehicleId()).span(DateRangeSpan.Custom).interval(interval)
                .clientDateTimeNow().shortKeyDateRange(start, end).includeAvg(includeAvg).build()), callback);
    }

    void getScoreList(DateRangeSpan span, ScoreInterval interval, DateTime end, boolean includeAvg, boolean useCache, boolean invalidateCache,
                      ServiceCallback<ServiceResponse<ScoreList<ScoreListItem>>> callback) {
        // No explicit range: the span and interval are counted from end, which is sent as the
        // client time.
        enqueue(mApi.getScoreList(new QueryParamsBuilder().pvu(selectedVehicleId()).span(span).interval(interval)
                .clientDateTime(end).includeAvg(includeAvg).build()), callback);
    }

    void getFeedback(DateRangeSpan span, DateTime start, DateTime end, boolean useCache, boolean invalidateCache,
                     ServiceCallback<ServiceResponse<ResultList<DrivingFeedback>>> callback) {
        // Stamps the current time and sends the span together with the range.
        enqueue(mApi.getFeedback(new QueryParamsBuilder().pvu(selectedVehicleId()).clientDateTimeNow().span(span)
                .shortKeyDateRange(start, end).build()), callback);
    }

    void getExpressions(DateTime start, DateTime end, boolean useCache, boolean invalidateCache,
                        ServiceCallback<ServiceResponse<ResultList<AnalyticsExpression>>> callback) {
        // Sends only vehicle and range: no span and no client time.
        enqueue(mApi.getExpressions(new QueryParamsBuilder().pvu(selectedVehicleId()).shortKeyDateRange(start, end).build()), callback);
    }

    // endregion

    // region Notifications

    void getNotifications(ServiceCallback<ServiceResponse<List<Notification>>> callback) {
        enqueue(mApi.getNotifications(), callback);
    }

    void getActiveNotifications(ServiceCallback<ServiceResponse<List<Notification>>> callback) {
        enqueue(mApi.getActiveNotifications(), callback);
    }

    void getImportantNotifications(ServiceCallback<ServiceResponse<List<Notification>>> callback) {
        enqueue(mApi.getImportantNotifications(), callback);
    }

    void setActionPerformed(int notificationId, ServiceCallback<ServiceResponse<Void>> callback) {
        enqueue(mApi.setActionPerformed(notificationId), callback);
    }

    /** Notifications of the policy with one of the type codes, of the last days days (all for -1). */
    void getPushNotifications(int policyId, List<Integer> types, int days, ServiceCallback<ServiceResponse<ODataResponse<NotificationDetails>>> callback) {
        // Example: policy 7, types [1, 3], days 30 gives "PolicyId eq 7 and (NotificationType eq 1
        // or NotificationType eq 3) and DateTimeCreated ge " followed by the time 30 days ago.
        StringBuilder filter = new StringBuilder("PolicyId eq ").append(policyId).append(" and (");
        for (int i = 0; i < types.size(); i++) {
            // Only the first type goes in without " or ", so the terms join into one OR group.
            filter.append(i == 0 ? "" : " or ").append("NotificationType eq ").append(types.get(i));
        }
        filter.append(')');
        // Zero days still adds the clause, with the cutoff at now; a negative value leaves the
        // date clause out.
        if (days >= 0) {
            // The pattern writes seconds and the device's offset, such as +01:00, in ISO form.
            filter.append(" and DateTimeCreated ge ").append(DateTime.now().minusDays(days).toString("yyyy-MM-dd'T'HH:mm:ssZZ"));
        }
        // The newest notifications come first.
        enqueue(mApi.getPushNotifications(filter.toString(), "DateTimeCreated desc"), callback);
    }

    void getPushNotificationDetails(int notificationId, ServiceCallback<ServiceResponse<NotificationDetails>> callback) {
        enqueue(mApi.getPushNotificationDetails(notificationId), callback);
    }

    // endregion

    // region Service jobs

    void getServiceJobsByStatus(ServiceJob.Status status, ServiceCallback<ServiceResponse<List<ServiceJob>>> callback) {
        enqueue(mApi.getServiceJobsByStatus(status), callback);
    }

    void getUpcomingServiceJobsForUser(ServiceCallback<ServiceResponse<List<ServiceJob>>> callback) {
        enqueue(mApi.getUpcomingServiceJobsForUser(), callback);
    }

    void getUpcomingServiceJobsForVehicle(ServiceCallback<ServiceResponse<List<ServiceJob>>> callback) {
        enqueue(mApi.getUpcomingServiceJobsForVehicle(selectedVehicleId()), callback);
    }

    void getServiceJob(int jobId, ServiceCallback<ServiceResponse<ServiceJob>> callback) {
        enqueue(mApi.getServiceJob(jobId), callback);
    }

    void getQuotes(int jobId, double latitude, double longitude, ServiceCallback<ServiceResponse<List<WorkshopQuote>>> callback) {
        // The coordinates travel in the query map, and the job id in the path.
        enqueue(mApi.getQuotes(jobId, new QueryParamsBuilder().latLong(latitude, longitude).build()), callback);
    }

    void getQuote(int jobId, int workshopId, ServiceCallback<ServiceResponse<QuoteDetails>> callback) {
        // Both ids go into the query built by QueryParamsBuilder.
        enqueue(mApi.getQuote(new QueryParamsBuilder().serviceJobId(jobId).workshopId(workshopId).build()), callback);
    }

    void bookServiceJob(int jobId, int workshopId, String bookedDate, String notes, ServiceCallback<ServiceResponse<Void>> callback) {
        Map<String, Object> body = new HashMap<>();
        // The keys become the JSON property names of the booking body.
        body.put("Id", jobId);
        body.put("WorkshopId", workshopId);
        body.put("BookedDate", bookedDate);
        body.put("Notes", notes);
        enqueue(mApi.bookServiceJob(body), callback);
    }

    void finishServiceJob(int jobId, ServiceCallback<ServiceResponse<Void>> callback) {
        // The id goes out as a query parameter, with an empty POST body.
        enqueue(mApi.finishServiceJob(jobId), callback);
    }

    void cancelServiceJobBooking(int jobId, ServiceCallback<ServiceResponse<Void>> callback) {
        // Like finishServiceJob, a bodiless POST keyed by the id query parameter.
        enqueue(mApi.cancelServiceJobBooking(jobId), callback);
    }

    void cancelUpcomingServiceJob(int jobId, ServiceCallback<ServiceResponse<Void>> callback) {
        // Another bodiless POST keyed by the id query parameter.
        enqueue(mApi.cancelUpcomingServiceJob(jobId), callback);
    }

    /** Null odometer or price are left out of the body. */
    void updateServiceJobActuals(int jobId, String actualDate, Integer actualOdometer, Float price, ServiceCallback<ServiceResponse<Void>> callback) {
        Map<String, Object> body = new HashMap<>();
        // The Id key identifies the job, since this path has no id segment.
        body.put("Id", jobId);
        body.put("ActualDate", actualDate);
        body.put("ActualOdometer", actualOdometer);
        body.put("Price", price);
        enqueue(mApi.updateServiceJobActuals(body), callback);
    }

    void updateServiceJobRating(int jobId, float rating, ServiceCallback<ServiceResponse<Void>> callback) {
        Map<String, Object> body = new HashMap<>();
        // Only the rating is in the body; the job id goes as a query parameter.
        body.put("Rating", rating);
        enqueue(mApi.updateServiceJobRating(jobId, body), callback);
    }

    // endregion

    // region Shares

    void requestSharingCode(String userId, DateTime expires, ServiceCallback<ServiceResponse<SharingCode>> callback) {
        Map<String, String> body = new HashMap<>();
        body.put("UserId", userId);
        // The Joda toString gives ISO-8601 with milliseconds and offset; expires must not be null.
        body.put("Expires", expires.toString());
        enqueue(mApi.requestSharingCode(body), callback);
    }

    void linkWithShare(int userId, String sharingCode, ServiceCallback<ServiceResponse<Void>> callback) {
        Map<String, Object> body = new HashMap<>();
        // The user id is an int here and a String in requestSharingCode.
        body.put("UserId", userId);
        body.put("SharingCode", sharingCode);
        enqueue(mApi.linkWithShare(body), callback);
    }

    void getVehicleUsers(int pvu, ServiceCallback<ServiceResponse<List<VehicleUser>>> callback) {
        // Lists the users of the given subscription.
        enqueue(mApi.getVehicleUsers(pvu), callback);
    }

    void revokeUserAccessToVehicle(int pvu, String userName, ServiceCallback<ServiceResponse<Void>> callback) {
        // The user name is encoded as a path segment.
        enqueue(mApi.revokeUserAccessToVehicle(pvu, userName), callback);
    }

    void getAcceptedSharesForCurrentUser(ServiceCallback<ServiceResponse<ODataResponse<AcceptedShare>>> callback) {
        // Comes from the OData collection of accepted shares.
        enqueue(mApi.getAcceptedSharesForCurrentUser(), callback);
    }

    void getActiveAcceptedShares(ServiceCallback<ServiceResponse<List<AcceptedShare>>> callback) {
        // Returns the plain list of active accepted shares.
        enqueue(mApi.getActiveAcceptedShares(), callback);
    }

    void removeSubscriptionForUser(int subscriptionId, ServiceCallback<ServiceResponse<Void>> callback) {
        // Removes the given subscription for the current user.
        enqueue(mApi.removeSubscriptionForUser(subscriptionId), callback);
    }

    // endregion

    // region Gamification and G-Zone

    void getBadges(boolean forceRefresh, ServiceCallback<ServiceResponse<List<Badge>>> callback) {
        // A fresh request each time.
        enqueue(mApi.getBadges(), callback);
    }

    void getAllBadges(boolean forceRefresh, ServiceCallback<ServiceResponse<List<Rule>>> callback) {
        // A fresh request each time.
        enqueue(mApi.getAllBadges(), callback);
    }

    void getCurrencyAmount(int subscription, ServiceCallback<ServiceResponse<String>> callback) {
        // The amount is decoded as a JSON string value.
        enqueue(mApi.getCurrencyAmount(subscription), callback);
    }

    void getSubscriptionChallenges(int subscription, ServiceCallback<ServiceResponse<List<Challenge>>> callback) {
        // Challenges for the given subscription.
        enqueue(mApi.getSubscriptionChallenges(subscription), callback);
    }

    void approveParticipation(int challengeId, int subscription, ServiceCallback<ServiceResponse<Void>> callback) {
        // Joins the challenge for the given subscription.
        enqueue(mApi.approveParticipation(challengeId, subscription), callback);
    }

    void cancelParticipation(int challengeId, int subscription, ServiceCallback<ServiceResponse<Void>> callback) {
        // Leaves the challenge for the given subscription.
        enqueue(mApi.cancelParticipation(challengeId, subscription), callback);
    }

    void getExperience(int subscription, ServiceCallback<ServiceResponse<Experience>> callback) {
        // Experience for the given subscription.
        enqueue(mApi.getExperience(subscription), callback);
    }

    void getGZonePlayer(int subscription, ServiceCallback<ServiceResponse<GZonePlayer>> callback) {
        // Player data for the given subscription.
        enqueue(mApi.getGZonePlayer(subscription), callback);
    }

    void getGZoneExperienceLevels(ServiceCallback<ServiceResponse<List<GZoneExperienceLevel>>> callback) {
        // Levels are the same for everyone, so no subscription is needed.
        enqueue(mApi.getGZoneExperienceLevels(), callback);
    }

    void getGZoneGames(int subscription, ServiceCallback<ServiceResponse<List<GZoneGame>>> callback) {
        // Games for the given subscription.
        enqueue(mApi.getGZoneGames(subscription), callback);
    }

    void getGZoneRounds(int subscription, ServiceCallback<ServiceResponse<List<GZoneRound>>> callback) {
        // Rounds for the given subscription.
        enqueue(mApi.getGZoneRounds(subscription), callback);
    }

    void getGZoneTransactions(int subscription, ServiceCallback<ServiceResponse<List<GZoneTransaction>>> callback) {
        // Transactions for the given subscription.
        enqueue(mApi.getGZoneTransactions(subscription), callback);
    }

    void getGZoneImage(String imageId, Integer width, ServiceCallback<ServiceResponse<ResponseBody>> callback) {
        // The raw image bytes come back in a ResponseBody.
        enqueue(mApi.getGZoneImage(imageId, width), callback);
    }

    /** The URL getGZoneImage fetches, for image loaders. */
    String getGZoneImageUrl(String imageId, Integer width) {
        // request() builds the OkHttp request without sending the Call, so the returned text is
        // the base URL plus the encoded image id and, when width is set, its query parameter.
        return mApi.getGZoneImage(imageId, width).request().url().toString();
    }

    // endregion

    // region Beacons and user activities

    void getBeacons(ServiceCallback<ServiceResponse<Object>> callback) {
        // Returns the list as an untyped tree.
        enqueue(mApi.getBeacons(), callback);
    }

    void saveBeacon(String uuid, int major, int minor, String userActivityId, ServiceCallback<ServiceResponse<Void>> callback) {
        // Saves the beacon with its three-part key and optional activity id.
        enqueue(mApi.saveBeacon(uuid, major, minor, userActivityId), callback);
    }

    void removeBeacon(String uuid, int major, int minor, ServiceCallback<ServiceResponse<Void>> callback) {
        // Removes the beacon by its three-part key.
        enqueue(mApi.removeBeacon(uuid, major, minor), callback);
    }

    void updateBeaconBatteryStatus(String uuid, int major, int minor, String reportedOn, String jsonBody, ServiceCallback<ServiceResponse<Void>> callback) {
        // The battery JSON is sent untouched, with reportedOn as a query parameter.
        enqueue(mApi.updateBeaconBatteryStatus(uuid, major, minor, reportedOn, RequestBody.create(JSON, jsonBody)), callback);
    }

    void getRecordingBeacon(int subscription, ServiceCallback<ServiceResponse<Object>> callback) {
        // Returns an untyped tree.
        enqueue(mApi.getRecordingBeacon(subscription), callback);
    }

    void setRecordingBeacon(int subscription, String uuid, int major, int minor, ServiceCallback<ServiceResponse<Void>> callback) {
        // Sets the recording beacon for the subscription.
        enqueue(mApi.setRecordingBeacon(subscription, uuid, major, minor), callback);
    }

    void removeRecordingBeacon(int subscription, String uuid, int major, int minor, ServiceCallback<ServiceResponse<Void>> callback) {
        // Removes the recording beacon for the subscription.
        enqueue(mApi.removeRecordingBeacon(subscription, uuid, major, minor), callback);
    }

    void getUserActivities(ServiceCallback<ServiceResponse<Object>> callback) {
        // Returns an untyped tree.
        enqueue(mApi.getUserActivities(), callback);
    }

    void addUserActivity(String name, ServiceCallback<ServiceResponse<Void>> callback) {
        // Adds the activity by its encoded name.
        enqueue(mApi.addUserActivity(name), callback);
    }

    void removeUserActivity(String name, ServiceCallback<ServiceResponse<Void>> callback) {
        // Removes the activity by its encoded name.
        enqueue(mApi.removeUserActivity(name), callback);
    }

    void renameUserActivity(String activityNameJson, ServiceCallback<ServiceResponse<Void>> callback) {
        // The caller supplies the whole rename payload as a JSON string.
        enqueue(mApi.renameUserActivity(RequestBody.create(JSON, activityNameJson)), callback);
    }

    // endregion

    // region Places and place rules

    void createUserPlace(UserPlace userPlace, ServiceCallback<ServiceResponse<UserPlace>> callback) {
        // Creates the place and returns it as stored.
        enqueue(mApi.createUserPlace(userPlace), callback);
    }

    /** Places of one vehicle, or of every vehicle the user manages when pvu is null. */
    void getUserPlaces(Long pvu, ServiceCallback<ServiceResponse<List<UserPlace>>> callback) {
        enqueue(mApi.getUserPlaces(pvu), callback);
    }

    void getUserPlace(long id, ServiceCallback<ServiceResponse<UserPlace>> callback) {
        // Reads one place by id.
        enqueue(mApi.getUserPlace(id), callback);
    }

    void updateUserPlace(UserPlace userPlace, long id, ServiceCallback<ServiceResponse<UserPlace>> callback) {
        // The place comes before the id here, and the service expects the reverse; the order is
        // swapped for the service.
        enqueue(mApi.updateUserPlace(id, userPlace), callback);
    }

    void deleteUserPlace(long id, ServiceCallback<ServiceResponse<Void>> callback) {
        // Deletes one place by id.
        enqueue(mApi.deleteUserPlace(id), callback);
    }

    void createPlaceRule(PlaceRule placeRule, ServiceCallback<ServiceResponse<PlaceRule>> callback) {
        // Creates the rule and returns it as stored.
        enqueue(mApi.createPlaceRule(placeRule), callback);
    }

    /** Rules, optionally of one place and of one vehicle (null: every managed vehicle). */
    void getPlaceRules(Long placeId, Long pvu, ServiceCallback<ServiceResponse<List<PlaceRule>>> callback) {
        enqueue(mApi.getPlaceRules(placeId, pvu), callback);
    }

    void getPlaceRule(long id, ServiceCallback<ServiceResponse<PlaceRule>> callback) {
        // Reads one rule by id.
        enqueue(mApi.getPlaceRule(id), callback);
    }

    void updatePlaceRule(PlaceRule placeRule, long id, ServiceCallback<ServiceResponse<PlaceRule>> callback) {
        // The same argument swap as updateUserPlace.
        enqueue(mApi.updatePlaceRule(id, placeRule), callback);
    }

    void deletePlaceRule(long id, ServiceCallback<ServiceResponse<Void>> callback) {
        // Deletes one rule by id.
        enqueue(mApi.deletePlaceRule(id), callback);
    }

    void getRuleActivations(long ruleId, ServiceCallback<ServiceResponse<List<RuleActivation>>> callback) {
        // Lists the activations of the rule.
        enqueue(mApi.getRuleActivations(ruleId), callback);
    }

    void activatePlaceRule(long ruleId, String deviceId, String pushNotificationToken, ServiceCallback<ServiceResponse<RuleActivation>> callback) {
        Map<String, String> body = new HashMap<>();
        // The device id and push token go in the body, next to the rule id in the path.
        body.put("DeviceId", deviceId);
        body.put("PushNotificationToken", pushNotificationToken);
        enqueue(mApi.activatePlaceRule(ruleId, body), callback);
    }

    void getRuleEffectiveStatus(long ruleId, ServiceCallback<ServiceResponse<RuleEffectiveStatus>> callback) {
        // Reads the rule's effective status.
        enqueue(mApi.getRuleEffectiveStatus(ruleId), callback);
    }

    // endregion

    // region Restrata, Europ Assistance

    void getRestrataLeasingServices(String pvu, ServiceCallback<ServiceResponse<List<RestrataLeasingService>>> callback) {
        // Lists the services for the vehicle id.
        enqueue(mApi.getRestrataLeasingServices(pvu), callback);
    }

    void getRestrataUpcomingService(String pvu, ServiceCallback<ServiceResponse<RestrataLeasingService>> callback) {
        // Reads the single upcoming service for the vehicle id.
        enqueue(mApi.getRestrataUpcomingService(pvu), callback);
    }

    void getRestrataFinance(String pvu, ServiceCallback<ServiceResponse<RestrataFinance>> callback) {
        // Reads the finance data for the vehicle id.
        enqueue(mApi.getRestrataFinance(pvu), callback);
    }

    void requestAssistance(String firstName, String lastName, String phone, String licensePlate, ServiceCallback<ServiceResponse<AssistanceSession>> callback) {
        Map<String, String> body = new HashMap<>();
        // The four contact fields become the keys of the JSON body.
        body.put("FirstName", firstName);
        body.put("LastName", lastName);
        body.put("Phone", phone);
        body.put("LicensePlate", licensePlate);
        enqueue(mApi.requestAssistance(body), callback);
    }

    void getAssistance(String token, ServiceCallback<ServiceResponse<AssistanceSession>> callback) {
        // The token is the one the session request returned.
        enqueue(mApi.getAssistance(token), callback);
    }

    void completeAssistance(String token, ServiceCallback<ServiceResponse<CompleteAssistanceResult>> callback) {
        // Completes the session named by the token.
        enqueue(mApi.completeAssistance(token), callback);
    }

    // endregion

    // region Fuel

    void getFuelConfiguration(long pvu, ServiceCallback<ServiceResponse<FuelConfig>> callback) {
        // Reads the fuel configuration for the subscription.
        enqueue(mApi.getFuelConfiguration(pvu), callback);
    }

    void createFuelConfiguration(long pvu, float amount, int odometer, ServiceCallback<ServiceResponse<FuelConfig>> callback) {
        Map<String, Object> body = new HashMap<>();
        // Amount is written as a JSON number with a fraction, and Odometer as an integer.
        body.put("Amount", amount);
        body.put("Odometer", odometer);
        enqueue(mApi.createFuelConfiguration(pvu, body), callback);
    }

    void getFuelEntries(long pvu, DateTime start, DateTime end, ServiceCallback<ServiceResponse<List<FuelEntry>>> callback) {
        // Only the range goes into the query map; the subscription is passed as its own parameter.
        enqueue(mApi.getFuelEntries(pvu, new QueryParamsBuilder().shortKeyDateRange(start, end).build()), callback);
    }

    void addFuelEntry(long pvu, int amount, float cost, int odometer, String currencyCode, String gasStation, boolean isFullTank, DateTime refueledOn,
                      ServiceCallback<ServiceResponse<FuelEntry>> callback) {
        FuelEntry entry = new FuelEntry();
        // The pvu argument is stored as the entry's subscription id.
        entry.setSubscriptionId(pvu);
        entry.setQuantity(amount);
        entry.setCost(cost);
        entry.setOdometer(odometer);
        entry.setCurrencyCode(currencyCode);
        entry.setGasStation(gasStation);
        entry.setFullTank(isFullTank);
        entry.setRefueledOnDateTime(refueledOn);
        enqueue(mApi.addFuelEntry(entry), callback);
    }

    void updateFuelEntry(FuelEntry entry, ServiceCallback<ServiceResponse<FuelEntry>> callback) {
        // The path id comes from the entry itself, so the entry must already carry its id.
        enqueue(mApi.updateFuelEntry(entry.getId(), entry), callback);
    }

    void deleteFuelEntry(long id, ServiceCallback<ServiceResponse<FuelEntry>> callback) {
        // The deleted entry comes back decoded from the answer.
        enqueue(mApi.deleteFuelEntry(id), callback);
    }

    void getFuelSummaries(long pvu, DateTime start, DateTime end, ServiceCallback<ServiceResponse<List<FuelSummary>>> callback) {
        // Same range handling as getFuelEntries.
        enqueue(mApi.getFuelSummaries(pvu, new QueryParamsBuilder().shortKeyDateRange(start, end).build()), callback);
    }

    // endregion

    // region Image recognition

    void getUserAccount(ServiceCallback<ServiceResponse<Account>> callback) {
        // Reads the account.
        enqueue(mApi.getUserAccount(), callback);
    }

    void getSentSessions(ServiceCallback<ServiceResponse<SentSessionsResult>> callback) {
        // Reads the sent sessions from the OData path.
        enqueue(mApi.getSentSessions(), callback);
    }

    void createImageRecognitionSession(HashMap<String, Integer> headers, ServiceCallback<ServiceResponse<Session>> callback) {
        // The integer header values are sent as text.
        enqueue(mApi.createImageRecognitionSession(headers), callback);
    }

    void startProcessingSessionImagesOnServer(String sessionId, ServiceCallback<ServiceResponse<Void>> callback) {
        // Starts processing of the session's images.
        enqueue(mApi.startProcessingSessionImagesOnServer(sessionId), callback);
    }

    void sendImageRecognitionPicture(String sessionId, MultipartBody.Part picture, HashMap<String, String> headers, ServiceCallback<ServiceResponse<Session>> callback) {
        // Sends one picture with its per-request headers.
        enqueue(mApi.sendImageRecognitionPicture(sessionId, picture, headers), callback);
    }

    void getSentSessionImages(String sessionId, ServiceCallback<ServiceResponse<List<ServerSession>>> callback) {
        // Lists the pictures already sent for the session.
        enqueue(mApi.getSentSessionImages(sessionId), callback);
    }

    void sendZipFileProactively(String url, MultipartBody.Part zipFile, ServiceCallback<ServiceResponse<Void>> callback) {
        // The upload target comes from the caller, not from the base URL.
        enqueue(mApi.sendZipFileProactively(url, zipFile), callback);
    }

    // endregion

    // region Requests

    /**
     * Runs the call and answers on the main thread: any 2xx is NO_ERROR with the body (null when
     * there is none); 401/403 and a refused password grant are AUTHENTICATION_ERROR, 404
     * NOT_FOUND, {"Message":"WrongDevice"} DEVICE_ID_CHANGED, other statuses
     * UNKNOWN_SERVICE_ERROR; a body that can't be read is PARSE_ERROR and a failed connection
     * SERVER_CONNECTION_ERROR. The error message is the JSON error's description or message, or
     * the body's text.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void enqueue(Call call, final ServiceCallback callback) {
        // The request runs on OkHttp's own threads; both methods below are delivered through the
        // main-thread executor.
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Any 2xx status counts as success; the body is null for Void results or an empty
                // answer.
                if (response.isSuccessful()) {
                    callback.onResult(new ServiceResponse(response.body(), false, ServiceError.NO_ERROR, null));
                    return;
                }
                String text = null;
                // The error body can be read only once, and try-with-resources closes it whether
                // or not reading works.
                try (ResponseBody body = response.errorBody()) {
                    text = body == null ? null : body.string();
                } catch (IOException ignored) {
                    // The status alone decides the error.
                }
                String code = null;
                String message = text;
                try {
                    // A null result leaves code null and the message as the raw text.
                    Error error = Error.fromJSON(text);
                    if (error != null) {
                        code = error.getError();
                        // Example: an error code "invalid_grant" with no description yields the
                        // message "invalid_grant".
                        message = error.getErrorDescription() != null ? error.getErrorDescription() : code;
                    }
                } catch (JsonParseException notJson) {
                    // Plain text: the message is the text itself.
                }
                ServiceError serviceError;
                // Order matters: a 401 carrying "WrongDevice" is an authentication error, and a
                // refused grant is one whatever its status.
                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED || response.code() == HttpURLConnection.HTTP_FORBIDDEN || "invalid_grant".equals(code)) {
                    serviceError = ServiceError.AUTHENTICATION_ERROR;
                } else if (response.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                    serviceError = ServiceError.NOT_FOUND;
                } else if ("WrongDevice".equals(code)) {
                    serviceError = ServiceError.DEVICE_ID_CHANGED;
                } else {
                    serviceError = ServiceError.UNKNOWN_SERVICE_ERROR;
                }
                // The failure response carries no result, only the error and the message.
                callback.onResult(new ServiceResponse(serviceError, message));
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // MalformedJsonException is an IOException, so it is tested first; otherwise a
                // body that can't be read would count as a connection failure. Converter errors,
                // including DateDeserializer's, arrive here.
                ServiceError error = t instanceof JsonParseException || t instanceof MalformedJsonException ? ServiceError.PARSE_ERROR
                        : t instanceof IOException ? ServiceError.SERVER_CONNECTION_ERROR : ServiceError.UNKNOWN_SERVICE_ERROR;
                // The message may be null when the Throwable has none.
                callback.onResult(new ServiceResponse(error, t.getMessage()));
            }
        });
    }

    // endregion
}
