/*
 * Signs a user in against the portal, loads their profile and stores their vehicles for the rest
 * of the app. ensureUser and smartDriveRegistration first create or confirm the account, then call
 * a standardAuth, which authenticates and passes the result to handleAuthenticateResponse;
 * tokenOnlyLogin starts from a saved token instead. The login paths share state held in two
 * singletons: the PortalApiClient gets the token, user name, password and vehicle list, and
 * MyApplication gets the user id, units, score, timezone and selected vehicle. The
 * InsuredVehicleTable gets a saved copy of the vehicles. reloadSelf refreshes only the vehicle
 * list, from a background AsyncTask.
 */
package com.veldevan.aftermarket.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.veldevan.aftermarket.apiclient.AuthToken;
import com.veldevan.aftermarket.apiclient.AuthenticationApi;
import com.veldevan.aftermarket.apiclient.PortalApi;
import com.veldevan.aftermarket.apiclient.ResponseListener;
import com.veldevan.portalapiclient.ServiceError;
import com.veldevan.aftermarket.apiclient.ServiceResponse;
import com.veldevan.aftermarket.app.MyApplication;
import com.veldevan.aftermarket.dal.InsuredVehicleTable;
import com.veldevan.aftermarket.models.Contact;
import com.veldevan.aftermarket.models.User;
import com.veldevan.login.utils.LoginHelper;
import com.veldevan.portalapiclient.PortalApiClient;
import com.veldevan.portalapiclient.ServiceCallback;
import com.veldevan.portalapiclient.models.InsuredPerson;
import com.veldevan.portalapiclient.models.InsuredVehicle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import timber.log.Timber;

public class LoginHelperCore {
	private static final String TAG = LoginHelperCore.class.getSimpleName();

    public static void ensureUser(final String name, final String password, final Context context
            , final ResponseListener responseListener){

        new PortalApi().EnsureUser(new User(name, password), new ResponseListener(){
            @Override
            public void responseReceived(ServiceResponse response) {
                // NO_DATA from EnsureUser counts as a usable outcome, like success, and login goes
                // on with the same credentials. Any other failure goes straight to the listener
                // and no authentication is tried.
                if(!response.isSuccess() && response.error != ServiceError.NO_DATA){
                    if(responseListener != null)
                        responseListener.responseReceived(response);
                }else{
                    standardAuth(name, password, context, responseListener);
                }
            }
        });
    }

    public static void standardAuth(final String userName, final String password, final Context context
                                    , ResponseListener responseListener){
        // Uses the full login path: the token is stored and the profile is fetched.
        standardAuth(userName, password, context, false, responseListener);
    }

	/**
	 * With parseUser true, the raw authentication response goes to the listener and nothing is
	 * stored in the client or app. On that path responseListener is called without a null check,
	 * so it must be non-null.
	 */
	public static void standardAuth(final String userName, final String password, final Context context
                                    , boolean parseUser, ResponseListener responseListener){

		AuthenticationApi api = new AuthenticationApi();

		// The host comes from the system property veldevan.portal.host, with "auth.example" when
		// it is unset, so the default URL is "auth.example/v1/".
		ServiceResponse response = api.authenticate(userName, password, System.getProperty("veldevan.portal.host", "auth.example") + "/v1/");
        if(!parseUser) {
            handleAuthenticateResponse(response, password, context, responseListener);
        }else{
            responseListener.responseReceived(response);
        }
	}

    public static void smartDriveRegistration(final String userName, final String password
            , final String contactEmail, final String contactPhone, final Context context
            , final ResponseListener responseListener){
        User user = new User(userName, password);
        // The registration carries this device id and a terms-acceptance timestamp taken at the
        // moment of the call.
        user.DeviceId = MyApplication.getInstance().getDeviceId_2();

        // The Z is quoted, so it is literal text rather than a zone letter. The formatter is set
        // to GMT so that the text really is UTC.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        user.TermsAndConditionsAcceptance = dateFormat.format(new Date());

        Contact contact = new Contact();
        // A null email or phone is sent as a single space, never as null.
        contact.Email = contactEmail == null ? " " : contactEmail;
        contact.Phone = contactPhone == null ? " " : contactPhone;

        user.ContactPerson = contact;

        ServiceResponse response = new PortalApi().register(user);

        // A PARSE_ERROR is treated like success, so login goes on through
        // LoginHelper.standardAuth. Other failures go to the listener without a null check.
        if(response.isSuccess() || response.error == ServiceError.PARSE_ERROR){
            LoginHelper.standardAuth(userName, password, context, responseListener);
        }else{
            responseListener.responseReceived(response);
        }
    }

    /**
     * Logs in from a stored token, with no credentials. If urlPassword is non-empty, a second
     * password authentication must also succeed before the callback sees success.
     */
    public static void tokenOnlyLogin(final Context context, String savedToken, final String urlPassword,
                                      final ResponseListener callback){
        final MyApplication app = MyApplication.getInstance();

        // The token and the fixed user name must be set on the client before getUser, because they
        // are what the request is made with.
        PortalApiClient.getInstance().setAuthToken(savedToken);
        PortalApiClient.getInstance().setUsername("acaUser");

        new PortalApi().getUser(new ResponseListener() {
            @Override
            public void responseReceived(final ServiceResponse response) {
                if(response.isSuccess()) {
                    // On success the result is cast to InsuredPerson.
                    InsuredPerson user = (InsuredPerson) response.result;

                    app.setAppUserId(user.getUserId());
                    app.setDistanceMeasure(user.getDistanceMeasure());
                    app.setFluidMeasure(user.getFluidMeasure());
                    app.setDefaultScore(user.getDefaultScore());

                    app.setTimezone(user);

                    // Example: with vehicles [A with some permissions, B fully permitted, C fully
                    // permitted], B is selected. If none is fully permitted, A, the first, is
                    // selected. Every vehicle in the list is saved to the table and the client
                    // either way.
                    if (user.getInsuredVehicles() != null && user.getInsuredVehicles().size() > 0) {
                        InsuredVehicleTable table = new InsuredVehicleTable(context);

                        table.saveInsuredVehicles(user.getInsuredVehicles());
                        table.dispose();

                        PortalApiClient.getInstance().setInsuredVehicles(user.getInsuredVehicles());

                        boolean foundFullyPermittedVehicle = false;
                        // Select the first vehicle with all permissions granted, otherwise the first one
                        for(InsuredVehicle vehicle : user.getInsuredVehicles()){
                            if(vehicle.userHasAllPermissionsGranted()){
                                MyApplication.getInstance().setInsuredVehicle(vehicle);
                                foundFullyPermittedVehicle = true;
                                break;
                            }
                        }

                        if(!foundFullyPermittedVehicle){
                            MyApplication.getInstance().setInsuredVehicle(user.getInsuredVehicles().get(0));
                        }

                        // Logs the first vehicle in the list, which is not always the selected
                        // one.
                        Timber.d(user.getInsuredVehicles().get(0).getPolicyVehicleUnitId() + "| "
                                + user.getInsuredVehicles().get(0).getFullFriendlyName());
                    } else {
                        // A missing or empty vehicle list only sets the response's error to
                        // NO_VEHICLES. The profile settings above are already stored, and the
                        // response is still passed on.
                        response.error = ServiceError.NO_VEHICLES;
                    }

                    // Authenticate with the password passed in, when one was given.
                    if(!TextUtils.isEmpty(urlPassword)){
                        // If this succeeds, the callback gets the earlier getUser response, not
                        // tokenResponse.
                        PortalApiClient.getInstance().standardAuth(user.getUserName(), urlPassword, new ServiceCallback<com.veldevan.portalapiclient.ServiceResponse<InsuredPerson>>() {
                            @Override
                            public void onResult(com.veldevan.portalapiclient.ServiceResponse<InsuredPerson> tokenResponse) {
                                if(tokenResponse.isSuccessful()){
                                    if(callback != null)
                                        callback.responseReceived(response);
                                } else{
                                    // If the password authentication fails, the app is logged out
                                    // even though getUser succeeded. The portal client's response
                                    // is wrapped in the app's ServiceResponse type for the
                                    // callback.
                                    app.logOut();

                                    if(callback != null)
                                        callback.responseReceived(new com.veldevan.aftermarket.apiclient.ServiceResponse(tokenResponse));
                                }
                            }
                        });
                    }else {
                        if (callback != null)
                            callback.responseReceived(response);
                    }
                }else {
                    // If getUser fails with the saved token, the app logs out before the failure
                    // is reported.
                    app.logOut();

                    if(callback != null)
                        callback.responseReceived(response);
                }
            }
        });
    }

	/**
	 * On a successful authentication, the token, the user name from the token and the password are
	 * all set on the client before getUser runs. The profile is then stored as in tokenOnlyLogin.
	 * A failed authentication is only forwarded: there is no logout, and a null receiver is
	 * skipped.
	 */
	protected static void handleAuthenticateResponse(ServiceResponse response, final String password
                                            , final Context context, final ResponseListener responseReceiver) {
		final MyApplication app = MyApplication.getInstance();
		if (response.isSuccess()) {
            PortalApiClient.getInstance().setAuthToken(((AuthToken)response.result).access_token);
            PortalApiClient.getInstance().setUsername(((AuthToken) response.result).userName);
            PortalApiClient.getInstance().setPassword(password);

            new PortalApi().getUser(new ResponseListener() {
                // This response parameter hides the authentication response of the outer method,
                // so everything below works on the getUser result.
                @Override
                public void responseReceived(ServiceResponse response) {
                    if (response.isSuccess()) {

                        InsuredPerson user = (InsuredPerson) response.result;

                        app.setAppUserId(user.getUserId());
                        app.setDistanceMeasure(user.getDistanceMeasure());
                        app.setFluidMeasure(user.getFluidMeasure());
                        app.setDefaultScore(user.getDefaultScore());

                        app.setTimezone(user);

                        if (user.getInsuredVehicles() != null && user.getInsuredVehicles().size() > 0) {
                            InsuredVehicleTable table = new InsuredVehicleTable(context);

                            table.saveInsuredVehicles(user.getInsuredVehicles());
                            table.dispose();

                            PortalApiClient.getInstance().setInsuredVehicles(user.getInsuredVehicles());

                            boolean foundFullyPermittedVehicle = false;
                            // Select the first vehicle with all permissions granted, otherwise the first one
                            for(InsuredVehicle vehicle : user.getInsuredVehicles()){
                                if(vehicle.userHasAllPermissionsGranted()){
                                    MyApplication.getInstance().setInsuredVehicle(vehicle);
                                    foundFullyPermittedVehicle = true;
                                    break;
                                }
                            }

                            if(!foundFullyPermittedVehicle){
                                MyApplication.getInstance().setInsuredVehicle(user.getInsuredVehicles().get(0));
                            }

                            Timber.d(user.getInsuredVehicles().get(0).getPolicyVehicleUnitId() + "| "
                                    + user.getInsuredVehicles().get(0).getFullFriendlyName());
                        } else {
                            response.error = ServiceError.NO_VEHICLES;
                        }
                    }else{
                        // The app logs out when the profile fetch fails, and the receiver is still
                        // told below.
                        app.logOut();
                    }

                    if (responseReceiver != null)
                        responseReceiver.responseReceived(response);
                }
            });
        }else if(responseReceiver != null){
            responseReceiver.responseReceived(response);
        }
	}

    /**
     * Refreshes only the vehicle list. The selected vehicle and the user settings are left alone.
     */
    public static void reloadSelf(SelfReloadListener selfReloadListener){
        new VehicleListTask(selfReloadListener).execute();
    }

    private static class VehicleListTask extends AsyncTask< Void, Void, Void> {

        private SelfReloadListener mSelfReloadListener;

        VehicleListTask(SelfReloadListener selfReloadListener){
            mSelfReloadListener = selfReloadListener;
        }

        @Override
        protected Void doInBackground(Void... v) {
            // Runs on the AsyncTask's background thread.
            new PortalApi().getUser(new ResponseListener() {
                @Override
                public void responseReceived(ServiceResponse response) {
                    if (response.isSuccess()) {
                        InsuredPerson user = (InsuredPerson) response.result;
                        // The stored list is replaced only when the new one is non-empty, so an
                        // empty or failed fetch keeps the old vehicles.
                        if (user.getInsuredVehicles() != null && user.getInsuredVehicles().size() > 0) {
                            PortalApiClient.getInstance().setInsuredVehicles(user.getInsuredVehicles());

                            // No Context is passed in, so the table is opened with the application
                            // instance.
                            InsuredVehicleTable table = new InsuredVehicleTable(MyApplication.getInstance());
                            table.saveInsuredVehicles(user.getInsuredVehicles());
                            table.dispose();
                        }
                    }

                    // The listener is notified whether or not the fetch succeeded.
                    if(mSelfReloadListener != null){
                        mSelfReloadListener.onSelfReloaded();
                    }
                }
            });

            return null;
        }
    }

    public interface SelfReloadListener{
        void onSelfReloaded();
    }
}
