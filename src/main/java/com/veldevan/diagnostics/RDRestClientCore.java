/*
 * Wraps a Retrofit API for the diagnostics service. The constructor builds one OkHttp client that
 * adds basic-auth credentials and logs traffic, plus a Gson that parses Joda DateTime values, and
 * every request method hands its Call to makeRequest. makeRequest enqueues the call, turns the
 * HTTP outcome into a ServiceResponse carrying a ServiceError and a message, and delivers it on
 * the main thread. Most methods forward that response unchanged to their caller's callback. The
 * cancel request drops it and only sends a local broadcast once the server has answered or the
 * call has failed.
 */
package com.veldevan.diagnostics;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.veldevan.diagnostics.models.RDRequestStatus;
import com.veldevan.diagnostics.models.RDWorkshop;
import com.veldevan.portalapiclient.DateDeserializer;
import com.veldevan.portalapiclient.ServiceCallback;
import com.veldevan.portalapiclient.ServiceError;
import com.veldevan.portalapiclient.ServiceResponse;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public class RDRestClientCore {
    /**
     * Built once in the constructor; each request method asks it for a fresh Call.
     */
    private RDApiService mRDApiService;

    RDRestClientCore(RDClientConfiguration configuration) {
        mRDApiService  = initRDRestClient(configuration);
    }

    private RDApiService initRDRestClient(RDClientConfiguration configuration) {
        Gson gson = new GsonBuilder().registerTypeAdapter(DateTime.class, new DateDeserializer()).create();

        // Retrofit rejects a base URL whose path does not end in "/", so the configuration must
        // supply one that does.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(configuration.getBaseUrl())
                .client(configureHttpClient(configuration))
                .addConverterFactory(GsonConverterFactory.create(gson))
                // Callbacks touch views: they run on the main thread, as Retrofit's Android default does.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        return retrofit.create(RDApiService.class);
    }

    private OkHttpClient configureHttpClient(final RDClientConfiguration configuration) {
        final HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BODY logs the headers and the complete bodies of every request and response.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Keep the basic auth credentials out of the logs
        logging.redactHeader("Authorization");

        // Credentials are read from the configuration on every request, not once. header()
        // replaces any Authorization header the request already had.
        Interceptor authorizationInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request modifiedRequest = chain.request().newBuilder()
                        .header("Authorization", Credentials.basic(configuration.getUsername(), configuration.getPassword()))
                        .build();
                return chain.proceed(modifiedRequest);
            }
        };

        // Interceptors run in the order added, so the logger sees the request after the
        // Authorization header is set, and then redacts it. Connects may take 45 seconds, and
        // reads may wait up to 10 minutes between bytes.
        return new OkHttpClient.Builder()
                .addInterceptor(authorizationInterceptor)
                .addInterceptor(logging)
                .connectTimeout(45, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.MINUTES)
                .build();
    }

    /**
     * Maps the HTTP status onto ServiceError: 401 and 403 are authentication errors, 404 is
     * NOT_FOUND, and any other non-2xx is unknown, each with the service's error text. The body is kept only for 2xx. A 2xx with an
     * empty body still reports NO_ERROR, with a null body. With a null callback the result is
     * dropped.
     */
    private void makeRequest(Call requestCall, final ServiceCallback<ServiceResponse<?>> callback) {
        requestCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, retrofit2.Response response) {
                String responseUrl = response.raw().request().url().toString();
                ServiceError error = ServiceError.NO_ERROR;
                Object body = null;
                String errorMessage = null;
                Timber.i("Request URL: " + responseUrl);
                Timber.i("Response Code: " + response.code());
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        body = response.body();
                        Timber.i("Response successful: " + response.body());
                    } else {
                        Timber.i("Response successful: " + response.raw().message());
                    }
                } else {
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED || response.code() == HttpURLConnection.HTTP_FORBIDDEN) {
                        error = ServiceError.AUTHENTICATION_ERROR;
                    } else if (response.code() == HttpURLConnection.HTTP_NOT_FOUND){
                        error = ServiceError.NOT_FOUND;
                    } else {
                        error = ServiceError.UNKNOWN_SERVICE_ERROR;
                    }
                    // Reading the message consumes and closes the body of the failed response.
                    errorMessage = errorMessage(response);
                }

                if (callback != null) {
                    callback.onResult(new ServiceResponse(body, false, error, errorMessage));
                }
            }
            @Override
            public void onFailure(Call call, Throwable t) {
                // Retrofit ends here when there is no response at all, such as a timeout or lost
                // connection, and also when Gson cannot convert a 2xx body; getMessage() may be
                // null.
                if (callback != null) {
                    callback.onResult(new ServiceResponse(ServiceError.UNKNOWN_SERVICE_ERROR, t.getMessage()));
                }
            }
        });
    }

    /** The service's error text ({"Message": ...}), else the HTTP status text: the screens show it. */
    private static String errorMessage(retrofit2.Response<?> response) {
        // errorBody() is non-null for non-2xx responses, the only case that calls this. A missing
        // "Message" key makes get() return null and getAsString throw, which falls back just as
        // non-JSON text does: for example, a 500 carrying an HTML page yields response.message(),
        // the reason text of the status line.
        try (ResponseBody body = response.errorBody()) {
            return JsonParser.parseString(body.string()).getAsJsonObject().get("Message").getAsString();
        } catch (Exception e) {
            return response.message();
        }
    }

    /**
     * These wrappers pass the raw ServiceResponse on unchecked; its body is whatever Gson built
     * for the Call's type. The callback must not be null, since it is called without the check
     * makeRequest makes.
     */
    void getRRDevices(final ServiceCallback<ServiceResponse<List<RDWorkshop>>> callback) {
        Call<List<RDWorkshop>> getRRDevicesCall = mRDApiService.getRRDevices();

        makeRequest(getRRDevicesCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse serviceResponse) {
                callback.onResult(serviceResponse);
            }
        });
    }

    void sendRDRequest(String rrDeviceId, String unitId, String description,
                       final ServiceCallback<ServiceResponse<String>> callback) {

        // Sent as a JSON object through Gson; with Gson's default settings a null unitId or
        // description leaves that key out rather than sending null.
        HashMap<String, String> body = new HashMap();
        body.put("UnitId", unitId);
        body.put("RequestDetailsDescription", description);

        Call<String> sendRequestCall = mRDApiService.sendRequest(rrDeviceId, body);

        makeRequest(sendRequestCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse serviceResponse) {
                callback.onResult(serviceResponse);
            }
        });
    }

    /**
     * No callback is taken, and the same broadcast goes out whether the server accepted or
     * rejected the cancel or never received it. Receivers therefore learn only that the attempt
     * finished, not its outcome.
     */
    void cancelRDRequest(String rrDeviceId, String rdRequestId, final Context context) {
        HashMap<String, Object> body = new HashMap();
        body.put("RRDeviceId", rrDeviceId);
        body.put("RDRequestId", rdRequestId);
        body.put("IsCanceledByUser", true);

        Call<?> cancelRequestCall = mRDApiService.cancelRequest(body);

        makeRequest(cancelRequestCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse serviceResponse) {
                // With a null context the result is dropped; otherwise the context is held until
                // the response arrives.
                if (context != null) {
                    // Reaches only receivers registered through LocalBroadcastManager in this
                    // process.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.veldevan.RD_CANCELLATION_FINISHED_BROADCAST"));
                }
            }
        });
    }

    /**
     * Same forwarding as getRRDevices; for example, a 404 arrives as NOT_FOUND with the service's
     * error text.
     */
    void getRDRequestStatus(String rrDeviceId, String rdRequestId, final ServiceCallback<ServiceResponse<RDRequestStatus>> callback) {
        Call<RDRequestStatus> getRequestStatusCall = mRDApiService.getRequestStatus(rrDeviceId, rdRequestId);

        makeRequest(getRequestStatusCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse serviceResponse) {
                callback.onResult(serviceResponse);
            }
        });
    }

    void getRDWorkshop(String rrDeviceId, final ServiceCallback<ServiceResponse<RDWorkshop>> callback) {
        Call<RDWorkshop> getRDWorkshopCall = mRDApiService.getRDWorkshop(rrDeviceId);

        makeRequest(getRDWorkshopCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse serviceResponse) {
                callback.onResult(serviceResponse);
            }
        });
    }
}
