/*
 * Declares the portal HTTP endpoints as a Retrofit interface, which RestClientCore turns into an
 * implementation with Retrofit.create and wraps in its enqueue. Each method only builds a Call,
 * and no request is sent until it is enqueued or executed, so creating one just to read its URL
 * costs no network traffic. @Path arguments fill placeholders, @Query and @QueryMap entries become
 * URL parameters, and @Body objects pass through the Gson converter unless they already are an
 * okhttp RequestBody, which is sent byte for byte. The return type picks the decoding: model
 * classes through Gson, ResponseBody as raw bytes, Void with the body dropped.
 */
package com.veldevan.portalapiclient;

import com.google.gson.JsonObject;
import com.veldevan.portalapiclient.models.AcceptedShare;
import com.veldevan.portalapiclient.models.Agreements;
import com.veldevan.portalapiclient.models.AnalyticsExpression;
import com.veldevan.portalapiclient.models.Badge;
import com.veldevan.portalapiclient.models.BankIdOrder;
import com.veldevan.portalapiclient.models.Challenge;
import com.veldevan.portalapiclient.models.DashboardStatistics;
import com.veldevan.portalapiclient.models.DrivingFeedback;
import com.veldevan.portalapiclient.models.DrivingSummary;
import com.veldevan.portalapiclient.models.DtcResponse;
import com.veldevan.portalapiclient.models.EntityList;
import com.veldevan.portalapiclient.models.Event;
import com.veldevan.portalapiclient.models.Experience;
import com.veldevan.portalapiclient.models.InsuredPerson;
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
import com.veldevan.portalapiclient.models.ScoreList;
import com.veldevan.portalapiclient.models.ScoreListItem;
import com.veldevan.portalapiclient.models.ServerSession;
import com.veldevan.portalapiclient.models.ServiceJob;
import com.veldevan.portalapiclient.models.SharingCode;
import com.veldevan.portalapiclient.models.TenantSetting;
import com.veldevan.portalapiclient.models.TrialStatus;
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

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The portal REST API, relative to PortalClientConfiguration's base URL: one path per call.
 * Paths the older client (aftermarket.apiclient.PortalApi) also uses are the same here; the
 * others follow their style (api/Entity/...). The stub server in stubs/portal-server serves them.
 */
interface PortalApiService {

    // Sign-in, registration, password, device

    @FormUrlEncoded
    @POST("token")
    Call<JsonObject> token(@Field("grant_type") String grantType, @Field("username") String username, @Field("password") String password);

    /**
     * No id argument: the request carries only the Authorization header added by RestClientCore's
     * interceptor, so which person comes back depends on the token stored at send time.
     */
    @GET("api/InsuredPersons/self")
    Call<InsuredPerson> getUser();

    /**
     * Gson serialises the User object as the JSON body. RestClientCore then signs in with that
     * object's UserName and Password.
     */
    @POST("api/YoungDriver/Login")
    Call<InsuredPerson> register(@Body User user);

    /**
     * The body comes from RegistrationUser. RestClientCore signs in afterwards using the user's
     * DeviceId as the user name.
     */
    @POST("api/account/RegisterWithDevice")
    Call<InsuredPerson> autoRegister(@Body RegistrationUser user);

    /**
     * Gson serialises RegistrationBody as the JSON body; its username and password fields are then
     * used for the follow-up sign-in.
     */
    @POST("api/account/HeritageRegister")
    Call<InsuredPerson> heritageRegistration(@Body RegistrationBody body);

    /**
     * Retrofit percent-encodes the secret as a single path segment. A null username leaves the
     * query parameter out, which is what the one-argument overload in RestClientCore relies on.
     */
    @GET("api/RegistrationInvites/{secret}")
    Call<RegistrationInvite> getRegistrationInvite(@Path("secret") String secret, @Query("username") String username);

    @POST("api/account/RegisterWithInvitation")
    Call<InsuredPerson> registerWithInvitation(@Body RegisterWithInvitationBody body);

    /**
     * The subscription id is a String here, while the other Subscriptions paths take long or int;
     * in every case it only becomes path text.
     */
    @GET("api/Subscriptions/{pvu}/Trial")
    Call<TrialStatus> getTrialStatus(@Path("pvu") String pvu);

    /**
     * Runs as a GET with the user name as a query parameter. The answer body is discarded because
     * the result type is Void.
     */
    @GET("api/Password/SendReset")
    Call<Void> resetPassword(@Query("username") String username);

    /**
     * The reset code and new password travel in the PasswordResetWithCode body.
     */
    @POST("api/Password/ResetWithCode")
    Call<Void> resetPasswordWithCode(@Body PasswordResetWithCode body);

    /**
     * The map is serialised as a flat JSON object; RestClientCore fills OldPassword, NewPassword
     * and ConfirmPassword.
     */
    @POST("api/account/ChangePassword")
    Call<Void> changePassword(@Body Map<String, String> body);

    /**
     * Sends the device id as a query parameter and the push token and platform as a JSON body on
     * the same PUT.
     */
    @PUT("api/MobileDevices/PushConfig")
    Call<Void> pushNotificationConfig(@Query("device") String deviceId, @Body Map<String, String> body);

    /**
     * Creates an order from a JSON body holding PersonalCode; the returned number is then the path
     * key for the check and cancel calls below.
     */
    @POST("api/BankId/Orders")
    Call<BankIdOrder> createBankIdOrder(@Body Map<String, String> body);

    /**
     * Polls an existing order by the number that the create call returned.
     */
    @GET("api/BankId/Orders/{number}")
    Call<BankIdOrder> checkBankIdOrder(@Path("number") String number);

    /**
     * A DELETE that still decodes a BankIdOrder body, unlike most deletes here, which return Void.
     */
    @DELETE("api/BankId/Orders/{number}")
    Call<BankIdOrder> cancelBankIdOrder(@Path("number") String number);

    /**
     * The body carries Code and RedirectUrl, and the answer is an AuthenticationResult.
     */
    @POST("api/Macif/Authenticate")
    Call<AuthenticationResult> authenticateMacif(@Body Map<String, String> body);

    /**
     * Finishes the sign-in started by the call above, sending a CompleteAuthenticationData body.
     */
    @POST("api/Macif/CompleteAuthentication")
    Call<ExistingUser> completeMacifAuthentication(@Body CompleteAuthenticationData data);

    /**
     * Takes no arguments; its settings depend only on the request headers.
     */
    @GET("api/Macif/Settings")
    Call<MacifSettings> getMacifSettings();

    // User

    @PUT("api/InsuredPersons/{userId}/Contacts")
    Call<Void> updateUserContactInformation(@Path("userId") int userId, @Query("pvu") long pvu, @Body UserContactInformation body);

    /**
     * The subscription id is a long path segment and the agreement type a query parameter; a null
     * type is left out of the URL.
     */
    @GET("api/Subscriptions/{pvu}/Agreements")
    Call<Agreements> getAgreements(@Path("pvu") long pvu, @Query("type") String type);

    /**
     * Gson decodes a bare JSON true or false into the Boolean result.
     */
    @GET("api/InsuredPersons/self/Avatar/Exists")
    Call<Boolean> checkAvatar();

    /**
     * A multipart POST whose single part RestClientCore builds as form field "file" with an image
     * media type.
     */
    @Multipart
    @POST("api/InsuredPersons/self/Avatar")
    Call<Void> uploadAvatar(@Part MultipartBody.Part file);

    /**
     * Returns the raw response bytes without Gson; the ResponseBody holds the connection open
     * until it is read or closed.
     */
    @GET("api/InsuredPersons/self/Avatar")
    Call<ResponseBody> getAvatar();

    /**
     * Shares its path with the exists check, upload and download above; only the HTTP method
     * differs.
     */
    @DELETE("api/InsuredPersons/self/Avatar")
    Call<Void> deleteAvatar();

    /**
     * The Object result makes Gson build generic maps and lists instead of a model class.
     */
    @POST("api/UserFeedback")
    Call<Object> sendUserFeedback(@Body UserFeedback feedback);

    @GET
    Call<String> getConfig(@Url String url, @Query("buildNumber") int buildNumber);

    // Vehicles, unit, position, DTC

    @GET("api/PolicyVehicleUnits/UserVehicle")
    Call<VehicleDetails> getVehicleDetails(@Query("userId") int userId, @Query("policyVehicleUnitId") String pvu);

    /**
     * Shares its path with the GET above: a POST of the edited VehicleDetails updates what the GET
     * returned.
     */
    @POST("api/PolicyVehicleUnits/UserVehicle")
    Call<Void> updateVehicleDetails(@Body VehicleDetails vehicleDetails);

    /**
     * The vehicle id travels as a query parameter; a null id drops the parameter rather than
     * failing.
     */
    @GET("api/Odometer")
    Call<Odometer> getOdometer(@Query("pvu") String pvu);

    /**
     * Also keyed by a query parameter, so a null vehicle id sends the request without it.
     */
    @GET("api/InsuredPersons/LastKnownPosition")
    Call<UnitLocation> getLastKnownPosition(@Query("pvu") String pvu);

    /**
     * Every parameter comes from the map that QueryParamsBuilder produces.
     */
    @GET("api/PolicyVehicleUnits/DashboardStatistics")
    Call<DashboardStatistics> getDashboardStats(@QueryMap Map<String, String> query);

    /**
     * The OData option names $filter and $orderby are sent literally; the caller builds the
     * expression text and Retrofit URL-encodes its spaces.
     */
    @GET("odata/DtcHistoryData")
    Call<DtcResponse> getDtcHistoryData(@Query("$filter") String filter, @Query("$orderby") String orderBy);

    /**
     * The subscription id is a long path segment, and the request details travel in
     * RequestUnitBody.
     */
    @POST("api/Subscriptions/{pvu}/Unit/Request")
    Call<RequestUnitResult> requestUnit(@Path("pvu") long pvu, @Body RequestUnitBody body);

    /**
     * Uses the same body type as requestUnit, but the answer body is discarded.
     */
    @POST("api/Subscriptions/{pvu}/Unit/Return")
    Call<Void> returnUnit(@Path("pvu") long pvu, @Body RequestUnitBody body);

    /**
     * An OData collection read with no filter, so the server decides which rows come back.
     */
    @GET("odata/PolicyVehicleUnits")
    Call<ODataResponse<PolicyVehicleUnits>> getDeliveryAddress();

    /**
     * Takes no arguments and returns a single TenantSetting.
     */
    @GET("api/TenantSettings/TrackingUrl")
    Call<TenantSetting> getTrackingUrl();

    // Trips, events, scores

    @GET("api/Trips")
    Call<EntityList<Trip>> getTrips(@QueryMap Map<String, String> query);

    /**
     * Same endpoint and query as getTrips, but decoded as an untyped Object tree instead of
     * EntityList<Trip>.
     */
    @GET("api/Trips")
    Call<Object> getPlainTrips(@QueryMap Map<String, String> query);

    /**
     * The trip id is a path segment and the subscription a query parameter; the body is read
     * through the Gson converter as a JSON string value.
     */
    @GET("api/Trips/{tripId}/Sent")
    Call<String> getSentTrip(@Path("tripId") String tripId, @Query("subscription") int subscriptionId);

    /**
     * Uses boxed parameters: a null isBusiness omits the query parameter, while a null tripId
     * makes Retrofit reject the path when building the request.
     */
    @PUT("api/Trips/{tripId}/IsBusiness")
    Call<Void> setIsBusinessTrip(@Path("tripId") Integer tripId, @Query("isBusiness") Boolean isBusiness);

    /**
     * The RequestBody is sent as given, so the trip JSON is never touched by Gson on the way out.
     */
    @POST("api/Trips/Batch")
    Call<Object> sendBatchWithTripData(@Body RequestBody json);

    /**
     * Events for the date range and vehicle in the query map, decoded as an EntityList of Event.
     */
    @GET("api/InsuredPersons/Events")
    Call<EntityList<Event>> getEvents(@QueryMap Map<String, String> query);

    /**
     * Reads the summary figures for the span and range given in the query map.
     */
    @GET("api/InsuredPersons/Stats")
    Call<DrivingSummary> getDrivingSummary(@QueryMap Map<String, String> query);

    /**
     * The query map carries span, interval, client time and the averages flag.
     */
    @GET("api/InsuredPersons/ScoreList")
    Call<ScoreList<ScoreListItem>> getScoreList(@QueryMap Map<String, String> query);

    /**
     * Feedback items come wrapped in a ResultList.
     */
    @GET("api/InsuredPersons/Feedback")
    Call<ResultList<DrivingFeedback>> getFeedback(@QueryMap Map<String, String> query);

    /**
     * Same query style as getFeedback, wrapped in a ResultList of AnalyticsExpression.
     */
    @GET("api/InsuredPersons/Expressions")
    Call<ResultList<AnalyticsExpression>> getExpressions(@QueryMap Map<String, String> query);

    // Notifications

    @GET("api/Notifications/Last")
    Call<List<Notification>> getNotifications();

    /**
     * Same result shape as getNotifications, for the active set.
     */
    @GET("api/Notifications/Active")
    Call<List<Notification>> getActiveNotifications();

    /**
     * Same result shape again, for the important set.
     */
    @GET("api/Notifications/Important")
    Call<List<Notification>> getImportantNotifications();

    @PUT("api/Notifications/{id}/SetActionPerformedAt")
    Call<Void> setActionPerformed(@Path("id") int notificationId);

    /**
     * Like the DTC call, it takes raw OData $filter and $orderby strings built by RestClientCore.
     */
    @GET("odata/Notifications")
    Call<ODataResponse<NotificationDetails>> getPushNotifications(@Query("$filter") String filter, @Query("$orderby") String orderBy);

    /**
     * OData key syntax puts the id inside parentheses in the path rather than as a separate
     * segment.
     */
    @GET("odata/Notifications({id})")
    Call<NotificationDetails> getPushNotificationDetails(@Path("id") int notificationId);

    // Service jobs, quotes, bookings

    @GET("api/ServiceJobs/GetByStatus")
    Call<List<ServiceJob>> getServiceJobsByStatus(@Query("status") ServiceJob.Status status);

    /**
     * Keyed only by the signed-in user, so it needs no parameters.
     */
    @GET("api/ServiceJobs/UpcomingServicesForUser")
    Call<List<ServiceJob>> getUpcomingServiceJobsForUser();

    /**
     * The vehicle-specific variant, keyed by a pvu query parameter.
     */
    @GET("api/ServiceJobs/UpcomingServicesForVehicle")
    Call<List<ServiceJob>> getUpcomingServiceJobsForVehicle(@Query("pvu") String pvu);

    /**
     * The job id is an int path segment.
     */
    @GET("api/ServiceJobs/{id}")
    Call<ServiceJob> getServiceJob(@Path("id") int jobId);

    /**
     * The job id goes in the path and the coordinates in the query map that latLong builds.
     */
    @GET("api/ServiceJobQuotes/{id}")
    Call<List<WorkshopQuote>> getQuotes(@Path("id") int jobId, @QueryMap Map<String, String> latLong);

    /**
     * Job and workshop ids are both query parameters built by QueryParamsBuilder.
     */
    @GET("api/ServiceJobs/Quote")
    Call<QuoteDetails> getQuote(@QueryMap Map<String, String> query);

    /**
     * The body is a JSON object of Id, WorkshopId, BookedDate and Notes.
     */
    @POST("api/ServiceJobs/Book")
    Call<Void> bookServiceJob(@Body Map<String, Object> body);

    /**
     * The trailing slash is kept in the URL, so the id query follows it directly; the POST has an
     * empty body.
     */
    @POST("api/ServiceJobs/FinishService/")
    Call<Void> finishServiceJob(@Query("id") int jobId);

    /**
     * Another bodiless POST that carries the job id as a query parameter.
     */
    @POST("api/ServiceJobs/CancelBooking")
    Call<Void> cancelServiceJobBooking(@Query("id") int jobId);

    /**
     * Same shape as the booking cancel above, on a different path.
     */
    @POST("api/ServiceJobs/CancelUpcomingService")
    Call<Void> cancelUpcomingServiceJob(@Query("id") int jobId);

    /**
     * The body is a JSON object with Id, ActualDate, ActualOdometer and Price.
     */
    @POST("api/ServiceJobs/UpdateActuals")
    Call<Void> updateServiceJobActuals(@Body Map<String, Object> body);

    /**
     * Combines the id as a query parameter with the rating in the JSON body.
     */
    @POST("api/ServiceJobs/Rate")
    Call<Void> updateServiceJobRating(@Query("id") int jobId, @Body Map<String, Object> body);

    // Shares

    @POST("api/Shares/Code")
    Call<SharingCode> requestSharingCode(@Body Map<String, String> body);

    /**
     * The body holds UserId and SharingCode, the code that requestSharingCode returned.
     */
    @POST("api/Shares/Link")
    Call<Void> linkWithShare(@Body Map<String, Object> body);

    /**
     * The subscription id is an int here.
     */
    @GET("api/Subscriptions/{pvu}/Users")
    Call<List<VehicleUser>> getVehicleUsers(@Path("pvu") int pvu);

    /**
     * The user name is percent-encoded into a single path segment, so characters such as a slash
     * cannot split the path.
     */
    @DELETE("api/Subscriptions/{pvu}/Users/{userName}")
    Call<Void> revokeUserAccessToVehicle(@Path("pvu") int pvu, @Path("userName") String userName);

    /**
     * Shares for the current user come from an OData collection.
     */
    @GET("odata/AcceptedShares")
    Call<ODataResponse<AcceptedShare>> getAcceptedSharesForCurrentUser();

    /**
     * The plain-list counterpart of the OData read above, limited to active shares.
     */
    @GET("api/Shares/Accepted/Active")
    Call<List<AcceptedShare>> getActiveAcceptedShares();

    /**
     * Removes by subscription id, with no body either way.
     */
    @DELETE("api/Shares/Accepted/{subscriptionId}")
    Call<Void> removeSubscriptionForUser(@Path("subscriptionId") int subscriptionId);

    // Gamification and G-Zone

    @GET("api/Gamification/Badges")
    Call<List<Badge>> getBadges();

    /**
     * Returns Rule objects rather than Badge, although the path sits beside getBadges.
     */
    @GET("api/Gamification/Badges/All")
    Call<List<Rule>> getAllBadges();

    /**
     * The Gson converter reads the amount as a JSON string value.
     */
    @GET("api/Gamification/Currency")
    Call<String> getCurrencyAmount(@Query("subscription") int subscription);

    /**
     * Challenges for one subscription, passed as a query parameter.
     */
    @GET("api/Gamification/Challenges")
    Call<List<Challenge>> getSubscriptionChallenges(@Query("subscription") int subscription);

    /**
     * The same path serves as a bodiless POST to join and, below, as a DELETE to leave.
     */
    @POST("api/Gamification/Challenges/{id}/Participation")
    Call<Void> approveParticipation(@Path("id") int challengeId, @Query("subscription") int subscription);

    /**
     * The DELETE twin of approveParticipation, with the same path and query.
     */
    @DELETE("api/Gamification/Challenges/{id}/Participation")
    Call<Void> cancelParticipation(@Path("id") int challengeId, @Query("subscription") int subscription);

    /**
     * Experience for one subscription, passed as a query parameter.
     */
    @GET("api/Gamification/Experience")
    Call<Experience> getExperience(@Query("subscription") int subscription);

    /**
     * Player data for one subscription, passed as a query parameter.
     */
    @GET("api/GZone/Player")
    Call<GZonePlayer> getGZonePlayer(@Query("subscription") int subscription);

    /**
     * Takes no arguments and returns the full list of experience levels.
     */
    @GET("api/GZone/ExperienceLevels")
    Call<List<GZoneExperienceLevel>> getGZoneExperienceLevels();

    /**
     * Games for one subscription, passed as a query parameter.
     */
    @GET("api/GZone/Games")
    Call<List<GZoneGame>> getGZoneGames(@Query("subscription") int subscription);

    /**
     * Rounds for one subscription, passed as a query parameter.
     */
    @GET("api/GZone/Rounds")
    Call<List<GZoneRound>> getGZoneRounds(@Query("subscription") int subscription);

    /**
     * Transactions for one subscription, passed as a query parameter.
     */
    @GET("api/GZone/Transactions")
    Call<List<GZoneTransaction>> getGZoneTransactions(@Query("subscription") int subscription);

    /**
     * A null width drops the query parameter. RestClientCore also builds this Call without sending
     * it, only to read its URL.
     */
    @GET("api/GZone/Images/{imageId}")
    Call<ResponseBody> getGZoneImage(@Path("imageId") String imageId, @Query("width") Integer width);

    // Beacons and user activities

    @GET("api/Beacons")
    Call<Object> getBeacons();

    /**
     * uuid, major and minor form three path segments that name one beacon; userActivityId is an
     * optional query parameter.
     */
    @PUT("api/Beacons/{uuid}/{major}/{minor}")
    Call<Void> saveBeacon(@Path("uuid") String uuid, @Path("major") int major, @Path("minor") int minor, @Query("userActivityId") String userActivityId);

    /**
     * Uses the same three-segment beacon key as saveBeacon.
     */
    @DELETE("api/Beacons/{uuid}/{major}/{minor}")
    Call<Void> removeBeacon(@Path("uuid") String uuid, @Path("major") int major, @Path("minor") int minor);

    /**
     * reportedOn travels as a query parameter next to a raw JSON body that is sent untouched.
     */
    @PUT("api/Beacons/{uuid}/{major}/{minor}/BatteryStatus")
    Call<Void> updateBeaconBatteryStatus(@Path("uuid") String uuid, @Path("major") int major, @Path("minor") int minor, @Query("reportedOn") String reportedOn, @Body RequestBody json);

    /**
     * The result is decoded as an untyped Object tree.
     */
    @GET("api/Subscriptions/{subscription}/RecordingBeacon")
    Call<Object> getRecordingBeacon(@Path("subscription") int subscription);

    /**
     * Puts the subscription first in the path, followed by the three-part beacon key.
     */
    @PUT("api/Subscriptions/{subscription}/RecordingBeacon/{uuid}/{major}/{minor}")
    Call<Void> setRecordingBeacon(@Path("subscription") int subscription, @Path("uuid") String uuid, @Path("major") int major, @Path("minor") int minor);

    /**
     * The DELETE counterpart of setRecordingBeacon, on the same path.
     */
    @DELETE("api/Subscriptions/{subscription}/RecordingBeacon/{uuid}/{major}/{minor}")
    Call<Void> removeRecordingBeacon(@Path("subscription") int subscription, @Path("uuid") String uuid, @Path("major") int major, @Path("minor") int minor);

    /**
     * The result is decoded as an untyped Object tree.
     */
    @GET("api/UserActivities")
    Call<Object> getUserActivities();

    /**
     * The activity name is the path segment, percent-encoded, and the POST carries an empty body.
     */
    @POST("api/UserActivities/{name}")
    Call<Void> addUserActivity(@Path("name") String name);

    /**
     * Removes by the same encoded name segment that addUserActivity uses.
     */
    @DELETE("api/UserActivities/{name}")
    Call<Void> removeUserActivity(@Path("name") String name);

    /**
     * The rename is a raw JSON body prepared by the caller.
     */
    @PUT("api/UserActivities")
    Call<Void> renameUserActivity(@Body RequestBody json);

    // Places and place rules

    @POST("api/UserPlaces")
    Call<UserPlace> createUserPlace(@Body UserPlace userPlace);

    /**
     * A boxed Long, so a null pvu leaves the parameter out of the URL.
     */
    @GET("api/UserPlaces")
    Call<List<UserPlace>> getUserPlaces(@Query("pvu") Long pvu);

    /**
     * A primitive long id, so it can never be null in the path.
     */
    @GET("api/UserPlaces/{id}")
    Call<UserPlace> getUserPlace(@Path("id") long id);

    /**
     * The id goes in the path and the edited place in the JSON body.
     */
    @PUT("api/UserPlaces/{id}")
    Call<UserPlace> updateUserPlace(@Path("id") long id, @Body UserPlace userPlace);

    /**
     * Deletes by path id, with no body either way.
     */
    @DELETE("api/UserPlaces/{id}")
    Call<Void> deleteUserPlace(@Path("id") long id);

    /**
     * The created rule comes back decoded as a PlaceRule.
     */
    @POST("api/PlaceRules")
    Call<PlaceRule> createPlaceRule(@Body PlaceRule placeRule);

    /**
     * Both filters are nullable Long values; each null one is left out of the query.
     */
    @GET("api/PlaceRules")
    Call<List<PlaceRule>> getPlaceRules(@Query("placeId") Long placeId, @Query("pvu") Long pvu);

    /**
     * Reads one rule by its long path id.
     */
    @GET("api/PlaceRules/{id}")
    Call<PlaceRule> getPlaceRule(@Path("id") long id);

    /**
     * The id goes in the path and the edited rule in the JSON body.
     */
    @PUT("api/PlaceRules/{id}")
    Call<PlaceRule> updatePlaceRule(@Path("id") long id, @Body PlaceRule placeRule);

    /**
     * Deletes a rule by path id, with no body either way.
     */
    @DELETE("api/PlaceRules/{id}")
    Call<Void> deletePlaceRule(@Path("id") long id);

    /**
     * Reads the activations of one rule.
     */
    @GET("api/PlaceRules/{id}/Activations")
    Call<List<RuleActivation>> getRuleActivations(@Path("id") long ruleId);

    /**
     * The body holds DeviceId and PushNotificationToken.
     */
    @POST("api/PlaceRules/{id}/Activations")
    Call<RuleActivation> activatePlaceRule(@Path("id") long ruleId, @Body Map<String, String> body);

    /**
     * Reads the effective status of one rule.
     */
    @GET("api/PlaceRules/{id}/EffectiveStatus")
    Call<RuleEffectiveStatus> getRuleEffectiveStatus(@Path("id") long ruleId);

    // Restrata, Europ Assistance

    @GET("api/Restrata/LeasingServices")
    Call<List<RestrataLeasingService>> getRestrataLeasingServices(@Query("pvu") String pvu);

    /**
     * Decodes a single service for the vehicle id in the query.
     */
    @GET("api/Restrata/LeasingServices/Upcoming")
    Call<RestrataLeasingService> getRestrataUpcomingService(@Query("pvu") String pvu);

    /**
     * Decodes the finance data for the vehicle id in the query.
     */
    @GET("api/Restrata/Finance")
    Call<RestrataFinance> getRestrataFinance(@Query("pvu") String pvu);

    /**
     * The body holds FirstName, LastName, Phone and LicensePlate; the returned session token keys
     * the two calls below.
     */
    @POST("api/Assistance/Sessions")
    Call<AssistanceSession> requestAssistance(@Body Map<String, String> body);

    /**
     * Reads the session back by the token from requestAssistance, passed as a path segment.
     */
    @GET("api/Assistance/Sessions/{token}")
    Call<AssistanceSession> getAssistance(@Path("token") String token);

    /**
     * A bodiless POST on the session token.
     */
    @POST("api/Assistance/Sessions/{token}/Complete")
    Call<CompleteAssistanceResult> completeAssistance(@Path("token") String token);

    // Fuel

    @GET("api/Fuel/Configuration")
    Call<FuelConfig> getFuelConfiguration(@Query("pvu") long pvu);

    /**
     * Sends the subscription as a query parameter and Amount and Odometer in the JSON body.
     */
    @POST("api/Fuel/Configuration")
    Call<FuelConfig> createFuelConfiguration(@Query("pvu") long pvu, @Body Map<String, Object> body);

    /**
     * The date range map goes next to the explicit pvu parameter.
     */
    @GET("api/Fuel/Entries")
    Call<List<FuelEntry>> getFuelEntries(@Query("pvu") long pvu, @QueryMap Map<String, String> range);

    /**
     * The whole FuelEntry, including its subscription id, is serialised as the body.
     */
    @POST("api/Fuel/Entries")
    Call<FuelEntry> addFuelEntry(@Body FuelEntry entry);

    /**
     * A boxed Long id: a null id makes Retrofit reject the path when building the request.
     */
    @PUT("api/Fuel/Entries/{id}")
    Call<FuelEntry> updateFuelEntry(@Path("id") Long id, @Body FuelEntry entry);

    /**
     * This DELETE still decodes a FuelEntry from the answer.
     */
    @DELETE("api/Fuel/Entries/{id}")
    Call<FuelEntry> deleteFuelEntry(@Path("id") long id);

    /**
     * Uses the same range map as getFuelEntries and returns per-period summaries.
     */
    @GET("api/Fuel/Summaries")
    Call<List<FuelSummary>> getFuelSummaries(@Query("pvu") long pvu, @QueryMap Map<String, String> range);

    // Image recognition

    @GET("api/ImageRecognition/Account")
    Call<Account> getUserAccount();

    /**
     * An OData path, decoded into SentSessionsResult.
     */
    @GET("odata/ImageRecognition/Sessions")
    Call<SentSessionsResult> getSentSessions();

    /**
     * Retrofit converts each Integer header value to text, and a null key or value in the map is
     * rejected.
     */
    @POST("api/ImageRecognition/Sessions")
    Call<Session> createImageRecognitionSession(@HeaderMap Map<String, Integer> headers);

    /**
     * A bodiless POST on the session id.
     */
    @POST("api/ImageRecognition/Sessions/{id}/Process")
    Call<Void> startProcessingSessionImagesOnServer(@Path("id") String sessionId);

    /**
     * Each call carries one picture part together with per-request headers.
     */
    @Multipart
    @POST("api/ImageRecognition/Sessions/{id}/Pictures")
    Call<Session> sendImageRecognitionPicture(@Path("id") String sessionId, @Part MultipartBody.Part picture, @HeaderMap Map<String, String> headers);

    /**
     * Returns ServerSession items for the pictures of one session.
     */
    @GET("api/ImageRecognition/Sessions/{id}/Pictures")
    Call<List<ServerSession>> getSentSessionImages(@Path("id") String sessionId);

    @Multipart
    @POST
    Call<Void> sendZipFileProactively(@Url String url, @Part MultipartBody.Part zipFile);
}
