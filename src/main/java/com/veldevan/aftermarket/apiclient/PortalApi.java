/*
 * Builds request paths, query strings and JSON bodies for the portal's REST endpoints, then hands
 * each request either to ServiceResponse.getResponse or to a new RestClient. Read methods pair a
 * URL with a response mode and a Gson Type or class, which says what the result is parsed into.
 * Write methods turn model objects into JSON with a fresh Gson and send them through RestClient,
 * mostly with FORCE_REFRESH. Query strings are collected as NameValuePair lists by the private
 * helpers and encoded by UrlEncodingUtils.format, while ids inside paths are put in with
 * MessageFormat. The class keeps no instance state; the only shared state it reads is the vehicle
 * id from the MyApplication singleton and the score day offset from ConfigurationHelper.
 */
package com.veldevan.aftermarket.apiclient;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldevan.aftermarket.app.MyApplication;
import com.veldevan.aftermarket.models.BookServiceJob;
import com.veldevan.aftermarket.models.Cashback;
import com.veldevan.aftermarket.models.DashboardStatistics;
import com.veldevan.aftermarket.models.DrivingFeedback;
import com.veldevan.aftermarket.models.DrivingSummary;
import com.veldevan.aftermarket.models.Dtc;
import com.veldevan.aftermarket.models.EntityList;
import com.veldevan.portalapiclient.models.Event;
import com.veldevan.aftermarket.models.HeritageLoyalty;
import com.veldevan.aftermarket.models.Notification;
import com.veldevan.aftermarket.models.ODataList;
import com.veldevan.aftermarket.models.Odometer;
import com.veldevan.aftermarket.models.PolicyVehicleUnitUser;
import com.veldevan.aftermarket.models.QuoteDetails;
import com.veldevan.aftermarket.models.RegistrationUser;
import com.veldevan.aftermarket.models.ResultList;
import com.veldevan.aftermarket.models.ScoreList;
import com.veldevan.aftermarket.models.ScoreListItem;
import com.veldevan.aftermarket.models.ServiceJobActuals;
import com.veldevan.aftermarket.models.ServiceJobStatus;
import com.veldevan.aftermarket.models.ServiceRating;
import com.veldevan.aftermarket.models.Trip;
import com.veldevan.aftermarket.models.UnitLocation;
import com.veldevan.aftermarket.models.User;
import com.veldevan.aftermarket.models.WorkshopQuote;
import com.veldevan.aftermarket.utils.ConfigurationHelper;
import com.veldevan.aftermarket.utils.UrlEncodingUtils;
import com.veldevan.portalapiclient.models.InsuredPerson;
import com.veldevan.portalapiclient.models.ServiceJob;

import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.joda.time.DateTime;
import org.json.JSONObject;

public class PortalApi {
	private static final String TAG = "PortalApi";

	/**
	 * Paths are relative and are passed as they are to RestClient or ServiceResponse. A {0}, {1}
	 * or {2} is a MessageFormat placeholder. A path that already ends in '?' has its encoded
	 * parameters appended directly by the caller, with no separator added.
	 */
	private static final String URL_LOGIN = "api/YoungDriver/Login";
	private static final String URL_AUTO_REGISTER = "api/account/RegisterWithDevice";
	private static final String URL_ENSURE_USER = "api/Amaline/EnsureUser";
	private static final String URL_USERS_SELF = "api/InsuredPersons/self";
	private static final String URL_CHANGE_PASSWORD = "api/account/ChangePassword";
	private static final String URL_RESET_PASSWORD = "api/Password/SendReset";
	private static final String URL_GET_PUSH_DETAILS = "odata/Notifications({0})";
	private static final String URL_PUSH_CONFIG = "api/MobileDevices/PushConfig?device={0}";
	private static final String URL_STATS = "api/InsuredPersons/Stats";
	private static final String URL_SCORE = "api/InsuredPersons/Score";
	private static final String URL_SCORE_LIST = "api/InsuredPersons/ScoreList";
	private static final String URL_EVENTS = "api/InsuredPersons/Events";
	private static final String URL_POSITION = "api/InsuredPersons/LastKnownPosition";
	private static final String URL_TRIPS_WITH_EVENTS = "api/Trips";
	private static final String URL_FEEDBACK = "api/InsuredPersons/Feedback?";
	private static final String URL_ACA_RECEIVE_TOKEN_BY_EMAIL = "api/Account/ReceiveTokenByEmail?email={0}";
	private static final String URL_ACA_ALL_CASHBACKS = "api/ExternalDiscount/AcommeAssure/{0}/all?";
	private static final String URL_ACA_CASHBACK = "api/ExternalDiscount/AcommeAssure/{0}?";
	private static final String URL_HERITAGE_LOYALTY = "api/Subscriptions/{0}/Heritage/Status";
	private static final String URL_DASHBOARD_STATS = "api/PolicyVehicleUnits/DashboardStatistics?";
	private static final String URL_NOTIFICATIONS_ACTIVE = "api/Notifications/Active";
	private static final String URL_NOTIFICATIONS_IMPORTANT = "api/Notifications/Important";
	private static final String URL_NOTIFICATIONS_LAST = "api/Notifications/Last";
	private static final String URL_NOTIFICATIONS_ACTION_PERFORMED = "api/Notifications/{0}/SetActionPerformedAt";
	private static final String URL_NOTIFICATIONS_READ = "api/Notifications/MarkRead";

	/**
	 * Several of these carry a fixed query string. URL_DTC_HISTORY_ACTIVE is an OData query that
	 * is already percent-encoded (%24 is '$' and %20 is a space), so only the id is put in and the
	 * rest must not be encoded again.
	 */
	private static final String URL_DTC = "api/Dtc?pvu={0}";
	private static final String URL_DTC_HISTORY_ACTIVE = "odata/DtcHistoryData?%24filter=PolicyVehicleUnitId%20eq%20{0}%20and%20Active%20eq%20true&%24orderby=DateCreated%20desc";
	private static final String URL_SERVICE_JOB = "api/ServiceJobs/{0}";
	private static final String URL_SERVICE_JOBS = "api/ServiceJobs/GetByStatus?status={0}";
	private static final String URL_SERVICE_HISTORY = "odata/ServiceJobsData";
	private static final String URL_SERVICE_QUOTES = "api/ServiceJobQuotes/{0}?latitude={1}&longitude={2}";
	private static final String URL_SERVICE_QUOTE = "api/ServiceJobs/Quote?serviceJobId={0}&workshopId={1}";
	private static final String URL_SERVICE_FINISH = "api/ServiceJobs/FinishService/?id={0}";
	private static final String URL_SERVICE_CANCEL_BOOKING = "api/ServiceJobs/CancelBooking?id={0}";
	private static final String URL_SERVICE_CANCEL_UPCOMING_SERVICE = "api/ServiceJobs/CancelUpcomingService?id={0}";
	private static final String URL_SERVICE_UPDATE_ACTUALS = "api/ServiceJobs/UpdateActuals";
	private static final String URL_BOOK_SERVICE = "api/ServiceJobs/Book";
	private static final String URL_SERVICE_UPDATE_RATING = "api/ServiceJobs/Rate?id={0}";
	private static final String URL_SERVICE_REMOVE_ATTACHMENT = "api/ServiceJobs/{0}/RemoveAttachment";
	private static final String URL_SERVICE_UPLOAD_ATTACHMENT = "api/ServiceJobs/{0}/UploadAttachment";
	private static final String URL_SERVICE_ATTACHMENT = "api/ServiceJobs/{0}/Attachment";
	private static final String URL_SERVICE_ATTACHMENT_DATA_URI = "api/ServiceJobs/{0}/AttachmentDataUri";
	private static final String URL_VEHICLE_DETAILS = "api/PolicyVehicleUnits/UserVehicle?userId={0}&policyVehicleUnitId={1}";
	private static final String URL_UPDATE_VEHICLE_DETAILS = "api/PolicyVehicleUnits/UserVehicle";
	private static final String URL_UPCOMING_SERVICES = "api/ServiceJobs/UpcomingServicesForUser";
	private static final String URL_ODOMETER = "api/Odometer?pvu={0}";

	/**
	 * Unlike most methods here, the two registration calls return the ServiceResponse directly and
	 * take no listener.
	 */
	public ServiceResponse register(User user) {
		Gson gson = new Gson();
		String content = gson.toJson(user);
		return new RestClient().register(URL_LOGIN, content);
	}

    public ServiceResponse autoRegister(RegistrationUser registrationUser) {
        Gson gson = new Gson();
        String content = gson.toJson(registrationUser);
        // Same flow as register, except that it targets the device registration path and asks for
        // a JSON return type.
        return new RestClient().register(URL_AUTO_REGISTER, content, ReturnType.JSON);
    }

    public void getUser(ResponseListener listener) {
        // Always uses FORCE_REFRESH, whatever the caller's context, and parses the result as
        // InsuredPerson.
        ServiceResponse.getResponse(URL_USERS_SELF, ResponseMode.FORCE_REFRESH, InsuredPerson.class, listener);
    }

	public void receiveTokenByEmail(String email, ResponseListener listener) {
		// The email is URL-encoded as UTF-8 before it is put into the query, so characters such as
		// '+' or '&' in an address cannot split or change the query string.
		String url = MessageFormat.format(URL_ACA_RECEIVE_TOKEN_BY_EMAIL, UrlEncodingUtils.encode(email, "UTF-8"));
		new RestClient().execute(url, ResponseMode.NO_CACHE, RequestMethod.GET, ReturnType.JSON, null, false, listener);
	}

	/**
	 * The user is sent as a JSON POST body with ReturnType.NONE, so the caller gets no parsed JSON
	 * payload.
	 */
	public void EnsureUser(User user, ResponseListener listener) {
		Gson gson = new Gson();
		String content = gson.toJson(user);
		new RestClient().execute(URL_ENSURE_USER, ResponseMode.FORCE_REFRESH, RequestMethod.POST, ReturnType.NONE, content, false, listener);
	}

	public void changePassword(JSONObject object, ResponseListener listener) {
		// Calling object.toString() means a null object throws NullPointerException before any
		// request is made.
		new RestClient().execute(URL_CHANGE_PASSWORD, ResponseMode.FORCE_REFRESH, RequestMethod.POST, object.toString(), listener);
	}

	public void resetPassword(String userEmail, ResponseListener listener){
		// The single username parameter is encoded by UrlEncodingUtils.format and appended after
		// an explicit '?'.
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("username", userEmail));
		String url = URL_RESET_PASSWORD + "?" + UrlEncodingUtils.format(params, "utf-8");
		new RestClient().execute(url, ResponseMode.FORCE_REFRESH, RequestMethod.GET, null, null, false, listener);
	}

	public void pushNotificationConfig(String token, String content, ResponseListener listener) {
		String url = MessageFormat.format(URL_PUSH_CONFIG, token);
		new RestClient().execute(url, ResponseMode.FORCE_REFRESH, RequestMethod.PUT, content, listener);
	}
	
	public void getPushNotificationDetails(int notificationID, ResponseListener listener) {
		// Long.toString writes the id as plain digits. A raw number passed to MessageFormat would
		// be formatted for the locale, so 12345 could become "12,345" inside the OData key.
		String url = MessageFormat.format(URL_GET_PUSH_DETAILS, Long.toString(notificationID));
		new RestClient().execute(url, ResponseMode.FORCE_REFRESH, RequestMethod.GET, ReturnType.JSON, null, true, listener);
	}

	/**
	 * Trips come from getTripsRequestUrl, which adds route=true. The caller chooses the response
	 * mode.
	 */
	public void getTripsWithEvents(int insuredVehicleId, DateTime startDate, DateTime endDate, ResponseMode responseMode, ResponseListener listener) {
		Type type = new TypeToken<EntityList<Trip>>() {
		}.getType();
		ServiceResponse.getResponse(getTripsRequestUrl(insuredVehicleId, startDate, endDate), responseMode, type, listener);
	}
	
	/**
	 * Covers one calendar day. withTime(0,0,0,0) moves the date to midnight in its own zone, and
	 * plusDays(1) gives the next midnight. The parameters are the same as getTripsRequestUrl
	 * except for route=true, so this URL never matches the full-trip URL.
	 */
	public void getLightTrips(DateTime date, int insuredVehicleId, ResponseListener listener) {
		Type type = new TypeToken<EntityList<Trip>>() {}.getType();
		DateTime startDate = date.withTime(0, 0, 0, 0);
		DateTime endDate = startDate.plusDays(1);
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		addPagingParameters(params);
		addDateRangeParameters(params, startDate, endDate);
		addVehicleIdParameter(params, insuredVehicleId);
		String url = URL_TRIPS_WITH_EVENTS + "?" + UrlEncodingUtils.format(params, "utf-8");
		ServiceResponse.getResponse(url, ResponseMode.NO_CACHE, type, listener);
	}
	
	/**
	 * The vehicle id comes from the MyApplication singleton, not from a parameter. The URL goes
	 * through getTripsRequestUrl, so it is the same string getTripsWithEvents builds for that
	 * vehicle and day range. The request is made with CACHE_ONLY.
	 */
	public void getCachedTrips(DateTime date, ResponseListener listener) {
		Type type = new TypeToken<EntityList<Trip>>() {}.getType();
		int insuredVehicleId = MyApplication.getInstance().getInsuredVehicleId();
		DateTime startDate = date.withTime(0, 0, 0, 0);
		DateTime endDate = startDate.plusDays(1);
		String url = getTripsRequestUrl(insuredVehicleId, startDate, endDate);
		ServiceResponse.getResponse(url, ResponseMode.CACHE_ONLY, type, listener);
	}
	
	/**
	 * Parameter order is fixed (paging, date range, pvu, route), so the same inputs always give
	 * the same URL string. A null start or end throws NullPointerException inside
	 * addDateRangeParameters.
	 */
	private String getTripsRequestUrl(int insuredVehicleId, DateTime startDate, DateTime endDate) {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		addPagingParameters(params);
		addDateRangeParameters(params, startDate, endDate);
		addVehicleIdParameter(params, insuredVehicleId);
		params.add(new BasicNameValuePair("route", "true"));
		return URL_TRIPS_WITH_EVENTS + "?" + UrlEncodingUtils.format(params, "utf-8");
	}

	public void getEvents(int insuredVehicleId, DateTime startDate, DateTime endDate, ResponseMode responseMode, ResponseListener listener) {
		Type type = new TypeToken<EntityList<Event>>() {
		}.getType();
		// Events take only the date range and vehicle id, with no paging or route parameters.
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		addDateRangeParameters(params, startDate, endDate);
		addVehicleIdParameter(params, insuredVehicleId);
		String url = URL_EVENTS + "?" + UrlEncodingUtils.format(params, "utf-8");
		ServiceResponse.getResponse(url, responseMode, type, listener);
	}

	public void getDrivingSummary(int insuredVehicleId, DrivingSummary.Span span, ResponseMode responseMode, ResponseListener listener) {
		Type type = new TypeToken<DrivingSummary>() {
		}.getType();
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		addVehicleIdParameter(params, insuredVehicleId);
        // For a named span, clientDateTime is moved back by the configured number of days (see
        // addClientDatetimeWithOffsetParameter), not set to the current time.
        addClientDatetimeWithOffsetParameter(params);
		params.add(new BasicNameValuePair("span", span.name()));
		String url = URL_STATS + "?" + UrlEncodingUtils.format(params, "utf-8");
		ServiceResponse.getResponse(url, responseMode, type, listener);
	}

	/**
	 * Custom-range overload. It always sends span=Custom with start/end keys. A null bound is left
	 * out, not sent empty, so passing both as null sends only pvu, clientDateTime and span.
	 */
	public void getDrivingSummary(int insuredVehicleId, DateTime startDate, DateTime endDate, ResponseMode responseMode, ResponseListener listener) {
		Type type = new TypeToken<DrivingSummary>() {
		}.getType();
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		addVehicleIdParameter(params, insuredVehicleId);
        addClientDatetimeWithOffsetParameter(params);
		params.add(new BasicNameValuePair("span", DrivingSummary.Span.Custom.name()));
		addShortKeyDateRangeParameters(params, startDate, endDate);
		String url = URL_STATS + "?" + UrlEncodingUtils.format(params, "utf-8");
		ServiceResponse.getResponse(url, responseMode, type, listener);
	}

	public void getAllCashbacks(int insuredVehicleId, ResponseMode responseMode, ResponseListener listener) {
		Type type = new TypeToken<List<Cashback>>() {
		}.getType();
		// The vehicle id fills the path placeholder. The pattern already ends in '?', so the
		// encoded clientDateTime is appended directly after it.
		String url = MessageFormat.format(URL_ACA_ALL_CASHBACKS, String.valueOf(insuredVehicleId));
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		addClientDatetimeParameter(params);
		url += UrlEncodingUtils.format(params, "utf-8");
		ServiceResponse.getResponse(url, responseMode, type, listener);
	}

	/**
	 * Single-cashback variant. It uses the same path-then-clientDateTime layout but is parsed into
	 * Cashback.class, not a list Type.
	 */
	public void getCashback(int insuredVehicleId, ResponseMode responseMode, ResponseListener listener) {
		String url = MessageFormat.format(URL_ACA_CASHBACK, String.valueOf(insuredVehicleId));
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		addClientDatetimeParameter(params);
		url += UrlEncodingUtils.format(params, "utf-8");
		ServiceResponse.getResponse(url, responseMode, Cashback.class, listener);
	}

	/**
	 * Parsed into DrivingSummary like the stats calls, but the range is sent with the long
	 * beginDate/endDate keys, so both dates are required.
	 */
	public void getScore(int insuredVehicleId, DateTime startDate, DateTime endDate, ResponseMode responseMode, ResponseListener listener) {
		Type type = new TypeToken<DrivingSummary>() {
		}.getType();
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		addDateRangeParameters(params, startDate, endDate);
		addVehicleIdParameter(params, insuredVehicleId);
		String url = URL_SCORE + "?" + UrlEncodingUtils.format(params, "utf-8");
		ServiceResponse.getResponse(url, responseMode, type, listener);
	}

	/**
	 * The vehicle id always comes from MyApplication, not from a parameter.
	 */
	public void getScoreList(DrivingSummary.Span span, ScoreListItem.Interval interval, DateTime startDate, DateTime endDate, boolean includeAvg, ResponseMode responseMode, ResponseListener listener) {
		Type type = new TypeToken<ScoreList<ScoreListItem>>() {
		}.getType();
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		addVehicleIdParameter(params, MyApplication.getInstance().getInsuredVehicleId());
		params.add(new BasicNameValuePair("span", span.name()));
		params.add(new BasicNameValuePair("interval", interval.name()));
		// Only a Custom span sends an explicit range, with the unshifted current time. Other spans
		// send the shifted clientDateTime and leave startDate and endDate unused. For example,
		// with an offset of 2 days, a Week span sends now minus two days as clientDateTime and no
		// start or end.
		if(span == DrivingSummary.Span.Custom) {
			addClientDatetimeParameter(params);
			addShortKeyDateRangeParameters(params, startDate, endDate);
		} else {
            addClientDatetimeWithOffsetParameter(params);
		}
		// includeAvg is left out entirely when false, not sent as "false".
		if(includeAvg) params.add(new BasicNameValuePair("includeAvg", "true"));
		String url = URL_SCORE_LIST + "?" + UrlEncodingUtils.format(params, "utf-8");
		ServiceResponse.getResponse(url, responseMode, type, listener);
	}
	
	/**
	 * URL_FEEDBACK already ends in '?', so no separator is added. This overload adds start/end
	 * after span and skips any null bound. The other overload sends the same request without a
	 * range.
	 */
	public void getFeedback(int insuredVehicleId, DrivingSummary.Span span, DateTime startDate, DateTime endDate, ResponseMode responseMode, ResponseListener listener) {
		Type type = new TypeToken<ResultList<DrivingFeedback>>() {
		}.getType();
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		addVehicleIdParameter(params, insuredVehicleId);
		addClientDatetimeParameter(params);
		params.add(new BasicNameValuePair("span", span.name()));
		addShortKeyDateRangeParameters(params, startDate, endDate);
		String url = URL_FEEDBACK + UrlEncodingUtils.format(params, "utf-8");
		ServiceResponse.getResponse(url, responseMode, type, listener);
	}
	
	public void getFeedback(int insuredVehicleId, DrivingSummary.Span span, ResponseMode responseMode, ResponseListener listener) {
		Type type = new TypeToken<ResultList<DrivingFeedback>>() {
		}.getType();
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		addVehicleIdParameter(params, insuredVehicleId);
		addClientDatetimeParameter(params);
		params.add(new BasicNameValuePair("span", span.name()));
		String url = URL_FEEDBACK + UrlEncodingUtils.format(params, "utf-8");
		ServiceResponse.getResponse(url, responseMode, type, listener);
	}

	/**
	 * Sends only pvu, and the result is parsed as UnitLocation.
	 */
	public void getLastKnownPosition(int insuredVehicleId, ResponseMode responseMode, ResponseListener listener) {
		Type type = new TypeToken<UnitLocation>() {
		}.getType();
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		addVehicleIdParameter(params, insuredVehicleId);
		String url = URL_POSITION + "?" + UrlEncodingUtils.format(params, "utf-8");
		ServiceResponse.getResponse(url, responseMode, type, listener);
	}
	
	public void getNotifications(ResponseMode responseMode, ResponseListener listener) {
		// The three notification reads differ only in path. Each is parsed into a Notification
		// array through a TypeToken.
		Type type = new TypeToken<Notification[]>(){}.getType();
		ServiceResponse.getResponse(URL_NOTIFICATIONS_LAST, responseMode, type, listener);
	}

	public void getActiveNotifications(ResponseMode responseMode, ResponseListener listener) {
		Type type = new TypeToken<Notification[]>(){}.getType();
		ServiceResponse.getResponse(URL_NOTIFICATIONS_ACTIVE, responseMode, type, listener);
	}

	public void getImportantNotifications(ResponseMode responseMode, ResponseListener listener) {
		Type type = new TypeToken<Notification[]>(){}.getType();
		ServiceResponse.getResponse(URL_NOTIFICATIONS_IMPORTANT, responseMode, type, listener);
	}

	public void setActionPerformed(int id, ResponseListener listener) {
		String url = MessageFormat.format(URL_NOTIFICATIONS_ACTION_PERFORMED, String.valueOf(id));
		// PUT with no body. The id is turned into a string first so MessageFormat does not add
		// locale grouping to it.
		new RestClient().execute(url, ResponseMode.FORCE_REFRESH, RequestMethod.PUT, listener);
	}

	public void readNotifications(ResponseListener listener) {
		// POST with no body and no id, so the request names no notifications.
		new RestClient().execute(URL_NOTIFICATIONS_READ, ResponseMode.FORCE_REFRESH, RequestMethod.POST, listener);
	}

	public void getDtcs(int id, ResponseMode responseMode, ResponseListener listener) {
		Type type = new TypeToken<Dtc>(){}.getType();
		ServiceResponse.getResponse(MessageFormat.format(URL_DTC, String.valueOf(id)), responseMode, type, listener);
	}

	public void getActiveDtcHistory(int id, ResponseMode responseMode, ResponseListener listener) {
		// Passes a TypeToken of JSONObject, not a model class, so the OData result is handed back
		// in that form.
		Type type = new TypeToken<JSONObject>(){}.getType();
		ServiceResponse.getResponse(MessageFormat.format(URL_DTC_HISTORY_ACTIVE, String.valueOf(id)), responseMode, type, listener);
	}

	public void getServiceJob(int id, ResponseMode responseMode, ResponseListener listener){
		Type type = new TypeToken<ServiceJob>(){}.getType();
		ServiceResponse.getResponse(MessageFormat.format(URL_SERVICE_JOB, String.valueOf(id)), responseMode, type, listener);
	}

	public void getServiceJobsByStatus(int id, ServiceJobStatus status, ResponseMode responseMode, ResponseListener listener){
		Type type = new TypeToken<List<ServiceJob>>(){}.getType();
		// Only status.name() goes into the URL, so the enum constant names must match what the
		// endpoint accepts.
		ServiceResponse.getResponse(MessageFormat.format(URL_SERVICE_JOBS, status.name()), responseMode, type, listener);
	}

	public void getServiceHistory(int id, ResponseMode responseMode, ResponseListener listener){
		Type type = new TypeToken<ODataList<ServiceJob>>(){}.getType();
		// The OData query is built by addFilterByPolicyId, not by UrlEncodingUtils, so the filter
		// is not encoded again.
		String url = addFilterByPolicyId(URL_SERVICE_HISTORY, id);
		ServiceResponse.getResponse(url, responseMode, type, listener);
	}

	public void getUpcomingServices(ResponseMode responseMode, ResponseListener listener){
		Type type = new TypeToken<List<ServiceJob>>(){}.getType();
		ServiceResponse.getResponse(URL_UPCOMING_SERVICES, responseMode, type, listener);
	}

	public void getQuotes(int id, double latitude, double longitude, ResponseMode responseMode, ResponseListener listener){
		Type type = new TypeToken<List<WorkshopQuote>>(){}.getType();
		// String.valueOf keeps every digit of the coordinates. A double passed straight to
		// MessageFormat would be rounded to three decimals, so 18.42319 would become "18.423".
		ServiceResponse.getResponse(MessageFormat.format(URL_SERVICE_QUOTES, String.valueOf(id), String.valueOf(latitude), String.valueOf(longitude)), responseMode, type, listener);
	}

	public void getQuote(int id, int workShopId, ResponseMode responseMode, ResponseListener listener){
		Type type = new TypeToken<QuoteDetails>(){}.getType();
		// Both ids are turned into plain strings, which gives serviceJobId and workshopId without
		// locale grouping.
		ServiceResponse.getResponse(MessageFormat.format(URL_SERVICE_QUOTE, String.valueOf(id), String.valueOf(workShopId)), responseMode, type, listener);
	}

	/**
	 * The booking is sent as a JSON POST body with FORCE_REFRESH, like the other service-job
	 * writes.
	 */
	public void Book(BookServiceJob book, ResponseListener listener){
		Gson gson = new Gson();
		String content = gson.toJson(book);
		new RestClient().execute(URL_BOOK_SERVICE, ResponseMode.FORCE_REFRESH, RequestMethod.POST, content, listener);
	}

	/**
	 * finishService, cancelServiceBooking and cancelUpcomingService are all POSTs with a null
	 * body. The job id travels only in the query string.
	 */
	public void finishService(int id, ResponseListener listener){
		String url = MessageFormat.format(URL_SERVICE_FINISH, String.valueOf(id));
		new RestClient().execute(url, ResponseMode.FORCE_REFRESH, RequestMethod.POST, null, listener);
	}

	public void cancelServiceBooking(int id, ResponseListener listener){
		String url = MessageFormat.format(URL_SERVICE_CANCEL_BOOKING, String.valueOf(id));
		new RestClient().execute(url, ResponseMode.FORCE_REFRESH, RequestMethod.POST, null, listener);
	}

	public void cancelUpcomingService(int id, ResponseListener listener){
		String url = MessageFormat.format(URL_SERVICE_CANCEL_UPCOMING_SERVICE, String.valueOf(id));
		new RestClient().execute(url, ResponseMode.FORCE_REFRESH, RequestMethod.POST, null, listener);
	}

	/**
	 * Actuals go in the body only. The target job is identified solely by what Gson writes from
	 * the ServiceJobActuals object.
	 */
	public void updateActuals(ServiceJobActuals actuals, ResponseListener listener){
		Gson gson = new Gson();
		String content = gson.toJson(actuals);
		new RestClient().execute(URL_SERVICE_UPDATE_ACTUALS, ResponseMode.FORCE_REFRESH, RequestMethod.POST, content, listener);
	}

	/**
	 * Unlike updateActuals, the job id is in the query and the rating is in the body.
	 */
	public void updateRating(ServiceRating rating, int id, ResponseListener listener){
		Gson gson = new Gson();
		String content = gson.toJson(rating);
		String url = MessageFormat.format(URL_SERVICE_UPDATE_RATING, String.valueOf(id));
		new RestClient().execute(url, ResponseMode.FORCE_REFRESH, RequestMethod.POST, content, listener);
	}

    /**
     * getAttachment and getAttachmentBitmap share the same URL. This one reports through the
     * listener, while the bitmap variant returns the ServiceResponse from RestClient.getBitmap
     * directly.
     */
    public void getAttachment(int id, ResponseListener listener){
        String url = MessageFormat.format(URL_SERVICE_ATTACHMENT, String.valueOf(id));
        new RestClient().execute(url, ResponseMode.FORCE_REFRESH, RequestMethod.GET, null, listener);
    }

    public ServiceResponse getAttachmentBitmap(int id) {
        String url = MessageFormat.format(URL_SERVICE_ATTACHMENT, String.valueOf(id));
        return new RestClient().getBitmap(url);
    }

	/**
	 * POST with a null body to the job's RemoveAttachment path.
	 */
	public void removeAttachment(int id, ResponseListener listener){
		String url = MessageFormat.format(URL_SERVICE_REMOVE_ATTACHMENT, String.valueOf(id));
		new RestClient().execute(url, ResponseMode.FORCE_REFRESH, RequestMethod.POST, null, listener);
	}

	/**
	 * Sends the raw bytes through RestClient.uploadImage under the field name "attachment" and
	 * returns the response to the caller directly.
	 */
	public ServiceResponse uploadAttachment(int id, byte[] data){
		String url = MessageFormat.format(URL_SERVICE_UPLOAD_ATTACHMENT, String.valueOf(id));
		return new RestClient().uploadImage(url, "attachment", data);
	}

	public void getVehicleDetails(int userId, int vehicleId, ResponseMode responseMode, ResponseListener listener) {
		Type type = new TypeToken<PolicyVehicleUnitUser>() {
		}.getType();
		// Both ids go into the query string in the order userId, then policyVehicleUnitId.
		ServiceResponse.getResponse(MessageFormat.format(URL_VEHICLE_DETAILS, String.valueOf(userId), String.valueOf(vehicleId)), responseMode, type, listener);
	}

	public void getOdometer(int id, ResponseMode responseMode, ResponseListener listener) {
		Type type = new TypeToken<Odometer>() {
		}.getType();
		// Odometer readings are requested per policy vehicle unit, with the id in the pvu query
		// parameter.
		ServiceResponse.getResponse(MessageFormat.format(URL_ODOMETER, String.valueOf(id)), responseMode, type, listener);
	}
	
	/**
	 * POSTs to the same UserVehicle path the read uses, but with no query. The unit and user are
	 * identified only by the serialized body.
	 */
	public void updateVehicleDetails(PolicyVehicleUnitUser policyVehicleUnitUser, ResponseListener listener){
		Gson gson = new Gson();
		String content = gson.toJson(policyVehicleUnitUser);
		new RestClient().execute(URL_UPDATE_VEHICLE_DETAILS, ResponseMode.FORCE_REFRESH, RequestMethod.POST, content, listener);
	}

    /**
     * Uses explicitly named parameters (policyVehicleUnitId, startDate, endDate), not the shared
     * pvu/beginDate keys. Both dates are required, because addDatetimeParameter calls toString on
     * them.
     */
    public void getDashboardStats(int id, DateTime startDate, DateTime endDate, ResponseMode responseMode, ResponseListener listener) {
        Type type = new TypeToken<DashboardStatistics>() {
        }.getType();
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        addIntParameter(params, "policyVehicleUnitId", id);
        addDatetimeParameter(params, "startDate", startDate);
        addDatetimeParameter(params, "endDate", endDate);
        String url = URL_DASHBOARD_STATS + UrlEncodingUtils.format(params, "utf-8");
        ServiceResponse.getResponse(url, responseMode, type, listener);
    }

    public void getHeritageLoyalty(int pvuId, ResponseMode responseMode, ResponseListener listener) {
        // Passes HeritageLoyalty.class directly, since the result is not a generic type and needs
        // no TypeToken.
        ServiceResponse.getResponse(MessageFormat.format(URL_HERITAGE_LOYALTY, String.valueOf(pvuId)), responseMode, HeritageLoyalty.class, listener);
    }

	/**
	 * Always sends pageIndex=0 and pageSize=0. Both trip URL builders include these values.
	 */
	private void addPagingParameters(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("pageIndex", String.valueOf(0)));
		params.add(new BasicNameValuePair("pageSize", String.valueOf(0)));
	}

	/**
	 * Long-key range. Both bounds are formatted with the pattern "yyyy-MM-dd'T'HH:mm:ssZ", which
	 * writes seconds and a colon-free zone offset such as +0200. A null bound throws
	 * NullPointerException.
	 */
	private void addDateRangeParameters(List<NameValuePair> params, DateTime start, DateTime end) {
		params.add(new BasicNameValuePair("beginDate", start.toString("yyyy-MM-dd'T'HH:mm:ssZ")));
		params.add(new BasicNameValuePair("endDate", end.toString("yyyy-MM-dd'T'HH:mm:ssZ")));
	}

	/**
	 * Short-key range. Each bound is optional and skipped when null, so callers can send an
	 * open-ended range or none at all.
	 */
	private void addShortKeyDateRangeParameters(List<NameValuePair> params, DateTime start, DateTime end) {
		if(start != null) {
			params.add(new BasicNameValuePair("start", start.toString("yyyy-MM-dd'T'HH:mm:ssZ")));
		}
		if(end != null) {
			params.add(new BasicNameValuePair("end", end.toString("yyyy-MM-dd'T'HH:mm:ssZ")));
		}
	}

	/**
	 * The vehicle id is always sent under the key "pvu".
	 */
	private void addVehicleIdParameter(List<NameValuePair> params, int vehicleId) {
		params.add(new BasicNameValuePair("pvu", String.valueOf(vehicleId)));
	}

	/**
	 * Uses the device's current time and zone, formatted with the same pattern as the range
	 * parameters.
	 */
	private void addClientDatetimeParameter(List<NameValuePair> params) {
		DateTime clientDateTime = DateTime.now();
		params.add(new BasicNameValuePair("clientDateTime", clientDateTime.toString("yyyy-MM-dd'T'HH:mm:ssZ")));
	}

    private void addClientDatetimeWithOffsetParameter(List<NameValuePair> params) {
        // The offset is read from ConfigurationHelper each time through the application context,
        // so a change to it applies to the next request built. For example, an offset of 0 sends
        // the current time, and 3 sends the same clock time three days earlier.
        int offset = ConfigurationHelper.getInstance(MyApplication.getInstance().getApplicationContext()).getScoreEndDaysInPast();
        DateTime clientDateTime = DateTime.now().minusDays(offset);
        params.add(new BasicNameValuePair("clientDateTime", clientDateTime.toString("yyyy-MM-dd'T'HH:mm:ssZ")));
    }

    /**
     * Adds the enum constant's name under the key "status".
     */
    private void addStatusParameter(List<NameValuePair> params, ServiceJobStatus status) {
        params.add(new BasicNameValuePair("status", status.name()));
    }

	private void addIntParameter(List<NameValuePair> params, String paramName, int paramValue) {
		params.add(new BasicNameValuePair(paramName, String.valueOf(paramValue)));
	}

    /**
     * Same format as the range helpers, under a caller-chosen key. A null paramValue throws
     * NullPointerException.
     */
    private void addDatetimeParameter(List<NameValuePair> params, String paramName, DateTime paramValue) {
        params.add(new BasicNameValuePair(paramName, paramValue.toString("yyyy-MM-dd'T'HH:mm:ssZ")));
    }

    /**
     * Starts the query with '?', so url must not already have one. For id 42 the result is
     * "odata/ServiceJobsData?$expand=Workshop&$filter=PolicyVehicleUnitId%20eq%2042". The spaces
     * are pre-encoded as %20, but '$' is left as it is.
     */
    private String addFilterByPolicyId(String url, int id) {
        url += "?$expand=Workshop";
        url += "&$filter=";
        url += "PolicyVehicleUnitId%20eq%20";
        url += String.valueOf(id);
        return url;
    }
}
