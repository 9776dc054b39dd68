/*
 * Sends HTTPS requests to the app's portal server and turns each outcome into a ServiceResponse
 * that carries a ServiceError, the body text or stream, and a timestamp. Every public request
 * method first sets returnType, then opens a connection, writes an optional body, and passes the
 * connection to connect. On status 200 or 201, connect calls readStream, which fills responseJson
 * or response according to returnType; other statuses are mapped to an error. These steps pass
 * results through instance fields rather than return values, so one instance holds the state of
 * the request in progress. The listener-based execute chain adds a database-backed cache of GET
 * responses keyed by server, username and request path. When execute gets an authentication error,
 * it logs in again and repeats the request through repeatTheRequest.
 */
package com.veldevan.aftermarket.apiclient;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.veldevan.aftermarket.app.MyApplication;
import com.veldevan.aftermarket.dal.ApiResponseTable;
import com.veldevan.aftermarket.models.AmazonAuthListener;
import com.veldevan.aftermarket.models.ApiResponse;
import com.veldevan.aftermarket.utils.ConfigurationHelper;
import com.veldevan.login.utils.LoginHelper;
import com.veldevan.portalapiclient.PortalApiClient;
import com.veldevan.portalapiclient.ServiceError;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import timber.log.Timber;

public class RestClient {

    private static final String TAG = "RestClient";
    /**
     * Applied as both the connect timeout and the read timeout, in milliseconds, so 45000 allows
     * 45 seconds for each.
     */
    private static final int TIMEOUT = 45000;
    /**
     * readCache serves an entry only while its LastUpdated plus this many minutes is still in the
     * future.
     */
    private static final int CACHE_TIMEOUT = 30;//mins

    /**
     * Chooses how readStream consumes a successful body. When it is null, as in the two-argument
     * register, connect stores the stream but reads no text from it.
     */
    private ReturnType returnType;
    /**
     * Written only by readStream and read by many methods; nothing in this class clears it, so it
     * holds the last text read until the next successful JSON or TOKEN read.
     */
    private String responseJson;
    /**
     * Set by connect to the input stream of the last 200 or 201 response; readStream may already
     * have read and closed it.
     */
    private InputStream responseStream;
    /**
     * Outcome of the request in progress; connect, the catch blocks and convertStreamToString
     * overwrite it, and the ServiceResponse built at the end of each method copies it.
     */
    private ServiceError error;
    /**
     * Holds the decoded Bitmap for BITMAP requests and is returned only by getBitmap.
     */
    private Object response;


    //used for getting an authorization token with username and password
    public ServiceResponse authenticate(final String username, final String password, final String server) {
        // TOKEN makes readStream keep the token response text in responseJson.
        returnType = ReturnType.TOKEN;

        String requestUrl = "https://" + server + "token";
        DateTime requestTime = DateTime.now(DateTimeZone.UTC);
        HttpURLConnection connection = null;
        // If any of the three values is null or empty, no request is made and
        // MISSING_CREDENTIALS_ERROR is returned at once.
        if (!TextUtils.isEmpty(server) && !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            error = ServiceError.NO_ERROR;
            try {
                // Encoding stops characters such as & or = from splitting the form body; for
                // example "a&b" becomes "a%26b".
                String encodedUsername = URLEncoder.encode(username, "UTF-8");
                String encodedPassword = URLEncoder.encode(password, "UTF-8");
                connection = getConnection(requestUrl);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.setRequestMethod(RequestMethod.POST.getName());
                // URLEncoder also turns apostrophes into %27, so MessageFormat's quote handling
                // cannot change the substituted values.
                String body = MessageFormat.format("grant_type=password&username={0}&password={1}", encodedUsername, encodedPassword);
                writeOutputStream(connection, body);

                // getResponseCode sends the request and waits for the status. For 400 and above,
                // the error body is read first so connect can classify it; otherwise an empty
                // string is passed.
                String errorString = (connection.getResponseCode() >= 400 && connection.getErrorStream() != null) ? convertStreamToString(connection.getErrorStream()) : "";
                // connect reads the status and, on success, leaves the token JSON in responseJson.
                connect(connection, errorString);
            } catch (final MalformedURLException e) {
                // Each catch records an error and logs it, then control falls through to the
                // common return below rather than throwing.
                error = ServiceError.UNKNOWN_SERVICE_ERROR;
                String message = e.getMessage() == null ? "MalformedURLException" : e.getMessage();
                Timber.e(message);
            } catch (final IOException e) {
                error = ServiceError.UNKNOWN_SERVICE_ERROR;
                String message = e.getMessage() == null ? "IOException" : e.getMessage();
                Timber.e(message);
            } catch (final JsonParseException e) {
                error = ServiceError.PARSE_ERROR;
                String message = e.getMessage() == null ? "JsonParseException" : e.getMessage();
                Timber.e(message);
            } finally {
                // Runs on both success and failure; by this point connect has already copied any
                // body text into responseJson.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        } else {
            // Without credentials the response has no body, and requestTime serves as its
            // timestamp.
            return new ServiceResponse(ServiceError.MISSING_CREDENTIALS_ERROR, null, null, requestTime, false);
        }
        // The false flag marks the data as fresh from the network; readCache passes true for
        // cached data.
        return new ServiceResponse(error, responseJson, responseStream, requestTime, false);
    }

    //used for getting an authorization token (AuthToken) from the server with an existing token
    public ServiceResponse authenticate(final String token) {
        returnType = ReturnType.TOKEN;

        // The host comes from the system property veldevan.portal.host, falling back to a built-in
        // default, with "/v1/" appended; the app's configured server is not used here.
        String server = System.getProperty("veldevan.portal.host", "portal.example") + "/v1/";
        String requestUrl = "https://" + server + "token";
        DateTime requestTime = DateTime.now(DateTimeZone.UTC);
        HttpURLConnection connection = null;
        // A null or empty token returns MISSING_CREDENTIALS_ERROR with no request made.
        if (!TextUtils.isEmpty(token)) {
            error = ServiceError.NO_ERROR;
            try {
                connection = getConnection(requestUrl);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.setRequestMethod(RequestMethod.POST.getName());
                // Exchanges the existing token with grant_type=token, encoded the same way as the
                // password flow.
                String body = MessageFormat.format("grant_type=token&token={0}", URLEncoder.encode(token, "UTF-8"));
                writeOutputStream(connection, body);

                String errorString = (connection.getResponseCode() >= 400 && connection.getErrorStream() != null) ? convertStreamToString(connection.getErrorStream()) : "";
                connect(connection, errorString);
            } catch (final MalformedURLException e) {
                error = ServiceError.UNKNOWN_SERVICE_ERROR;
                String message = e.getMessage() == null ? "MalformedURLException" : e.getMessage();
                Timber.e(message);
            } catch (final IOException e) {
                error = ServiceError.UNKNOWN_SERVICE_ERROR;
                String message = e.getMessage() == null ? "IOException" : e.getMessage();
                Timber.e(message);
            } catch (final JsonParseException e) {
                error = ServiceError.PARSE_ERROR;
                String message = e.getMessage() == null ? "JsonParseException" : e.getMessage();
                Timber.e(message);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        } else {
            return new ServiceResponse(ServiceError.MISSING_CREDENTIALS_ERROR, null, null, requestTime, false);
        }
        return new ServiceResponse(error, responseJson, responseStream, requestTime, false);
    }


    public ServiceResponse register(String requestUrl, String jsonString) {
        // A null returnType means connect skips readStream, so this request does not fill
        // responseJson.
        return register(requestUrl, jsonString, null);
    }


    /**
     * Always a JSON POST to the app's server, with no bearer header and no cache, and the result
     * is returned synchronously.
     */
    public ServiceResponse register(String requestUrl, String jsonString, final ReturnType returnType) {
        this.returnType = returnType;

        MyApplication app = MyApplication.getInstance();
        String server = app.getServer();
        requestUrl = "https://" + server + requestUrl;

        Log.d(TAG, requestUrl);
        Log.d(TAG, "Request body: " + (jsonString == null ? 0 : jsonString.length()) + " chars");

        DateTime requestTime = DateTime.now(DateTimeZone.UTC);
        HttpsURLConnection urlConnection = null;
        error = ServiceError.NO_ERROR;
        try {
            URL url = new URL(requestUrl);

            urlConnection = (HttpsURLConnection) url.openConnection();

            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setRequestProperty("X-UI-Language", getSystemLanguage());
            urlConnection.setRequestMethod(RequestMethod.POST.getName());
            urlConnection.setRequestProperty("X-Client", app.getAppName());
            urlConnection.setRequestProperty("X-Client-Version", app.getAppVersion());

            writeOutputStream(urlConnection, jsonString);

            // Reads the error body before connect, the same way as authenticate.
            String errorString = (urlConnection.getResponseCode() >= 400 && urlConnection.getErrorStream() != null) ? convertStreamToString(urlConnection.getErrorStream()) : "";
            connect(urlConnection, errorString);
        } catch (final MalformedURLException e) {
            error = ServiceError.UNKNOWN_SERVICE_ERROR;
            String message = e.getMessage() == null ? "MalformedURLException" : e.getMessage();
            Timber.e(message);
        } catch (final IOException e) {
            error = ServiceError.UNKNOWN_SERVICE_ERROR;
            String message = e.getMessage() == null ? "IOException" : e.getMessage();
            Timber.e(message);
        } catch (final JsonParseException e) {
            error = ServiceError.PARSE_ERROR;
            String message = e.getMessage() == null ? "JsonParseException" : e.getMessage();
            Timber.e(message);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        // Logs whatever responseJson holds, which may be text from an earlier request if this one
        // read none.
        Log.i(TAG, "response:" + responseJson);

        return new ServiceResponse(error, responseJson, responseStream, requestTime, false);
    }


    public void execute(final String requestUrl, final ResponseMode mode, final ResponseListener listener) {
        // Shortest form: a GET with no body, a JSON result and a bearer token.
        execute(requestUrl, mode, RequestMethod.GET, listener);
    }


    public void execute(final String requestUrl, final ResponseMode mode, final RequestMethod method, final ResponseListener listener) {
        execute(requestUrl, mode, method, null, listener);
    }

    public void execute(final String requestUrl, final ResponseMode mode, final RequestMethod method, final String postData, final ResponseListener listener) {
        execute(requestUrl, mode, method, ReturnType.JSON, postData, listener);
    }

    public void execute(final String requestUrl, final ResponseMode mode, final RequestMethod method, final ReturnType rtType, final String postData, final ResponseListener listener) {
        // Authentication defaults to on for every overload except the full one.
        execute(requestUrl, mode, method, rtType, postData, true, listener);
    }


    /**
     * Delivers its result only through the listener, either directly or from a re-login callback;
     * it returns no value.
     */
    public void execute(final String requestUrl, final ResponseMode mode, final RequestMethod method, final ReturnType rtType, final String postData, boolean withAuth, final ResponseListener listener) {
        this.returnType = rtType;

        MyApplication app = MyApplication.getInstance();
        String server = app.getServer();
        String username = PortalApiClient.getInstance().getUsername();
        String authToken = PortalApiClient.getInstance().getAuthToken();

        final DateTime requestTime = DateTime.now(DateTimeZone.UTC);
        if (withAuth && (TextUtils.isEmpty(server) || TextUtils.isEmpty(username) || TextUtils.isEmpty(authToken))) {
            // listener may be null, so each delivery in this method is guarded.
            if (listener != null)
                listener.responseReceived(new ServiceResponse(ServiceError.MISSING_CREDENTIALS_ERROR, null, null, requestTime, false));
            return;
        }

        // Reset before readCache because a cache hit copies the current error value into the
        // ServiceResponse it returns.
        error = ServiceError.NO_ERROR;
        // A non-null result is either a fresh cache hit or the NO_CACHED_DATA response for
        // CACHE_ONLY; null means the network must be used.
        final ServiceResponse response = readCache(server, requestUrl, username, mode);

        if (response != null) {
            if (listener != null) listener.responseReceived(response);
            return;
        }


        // The unprefixed requestUrl stays in use as the cache key, so cache entries do not include
        // the scheme.
        final String requestUrlWithServer = "https://" + server + requestUrl;

        Timber.d("Request: " + requestUrlWithServer);

        HttpURLConnection urlConnection = null;
        String errorString = "";
        try {
            urlConnection = getConnection(requestUrlWithServer);

            // Headers, authorization and method must all be set before writeOutputStream or
            // getResponseCode connects, because HttpURLConnection rejects these changes once
            // connected.
            setConnectionParameters(urlConnection);
            if (withAuth) {
                setBearerAuth(urlConnection, authToken);
            }
            setRequestMethod(urlConnection, method);

            // Only POST and PUT send postData; for any other method it is ignored.
            if (method == RequestMethod.POST || method == RequestMethod.PUT) {
                writeOutputStream(urlConnection, postData);
            }

            // The error body can be read only once, so it is kept here and reused by connect and
            // by the listener's response.
            if (urlConnection.getResponseCode() >= 400 && urlConnection.getErrorStream() != null) {
                errorString = convertStreamToString(urlConnection.getErrorStream());
                Timber.w(errorString);
            }
            connect(urlConnection, errorString);
        } catch (final MalformedURLException e) {
            error = ServiceError.UNKNOWN_SERVICE_ERROR;
            String message = e.getMessage() == null ? "MalformedURLException" : e.getMessage();
            Timber.e(message);
        } catch (final IOException e) {
            // In this path, I/O failures are reported as SERVER_CONNECTION_ERROR, while the other
            // methods report UNKNOWN_SERVICE_ERROR.
            error = ServiceError.SERVER_CONNECTION_ERROR;
            String message = e.getMessage() == null ? "IOException" : e.getMessage();
            Timber.e(message);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        // A final copy lets the anonymous callbacks below refer to the first attempt's error body.
        final String finalErrorString = errorString;

        Timber.d("Response: " + responseJson);

        // Only a successful GET that produced text is cached; writeCache itself skips NO_CACHE,
        // while FORCE_REFRESH results are stored.
        if (error.equals(ServiceError.NO_ERROR) && responseJson != null && method == RequestMethod.GET) {
            Timber.i("Request Successful: " + requestUrlWithServer);
            writeCache(server, username, requestUrl, mode);
        } else if (error.equals(ServiceError.AUTHENTICATION_ERROR)) {
            //Token has probably expired so reauthenticate
            boolean useAmazonCognitoAuth = ConfigurationHelper.getInstance(app.getApplicationContext()).useAmazonCognitoAuth();
            // Both login flows use the stored username and password; each branch returns early, so
            // the listener is called only from the login callback.
            if (useAmazonCognitoAuth) {
                LoginHelper.amazonAuth(PortalApiClient.getInstance().getUsername(), PortalApiClient.getInstance().getPassword(), app.getApplicationContext(), new AmazonAuthListener() {
                    @Override
                    public void amazonAuthFinishedWithResponse(ServiceResponse response) {


                        // After a successful login, the request runs once more, and the listener
                        // receives the fields as the retry left them, together with the retry's
                        // error body.
                        if (response.isSuccess()) {

                            //we retrieved new token, so retry the request

                            String retryErrorString = repeatTheRequest(response, requestUrlWithServer, method, postData, mode, requestUrl);
                            if (listener != null)
                                listener.responseReceived(new ServiceResponse(error, responseJson, responseStream, DateTime.now(DateTimeZone.UTC), false, retryErrorString));
                        } else {
                            // If the login fails, the first attempt's error body is passed along
                            // with the current field values.
                            if (listener != null)
                                listener.responseReceived(new ServiceResponse(error, responseJson, responseStream, DateTime.now(DateTimeZone.UTC), false, finalErrorString));
                        }

                    }

                    @Override
                    public void amazonAuthFinishedWithError(ServiceError error) {
                        // Here error is the callback parameter, which shadows the field, so the
                        // listener receives the login error instead of AUTHENTICATION_ERROR.
                        if (listener != null)
                            listener.responseReceived(new ServiceResponse(error, responseJson, responseStream, DateTime.now(DateTimeZone.UTC), false, finalErrorString));
                    }
                }, true);
                // Returning here keeps the final delivery at the end of the method from also
                // firing.
                return;
            } else {
                // The standard login reports through a ResponseListener, but its success and
                // failure handling matches the other branch.
                LoginHelper.standardAuth(PortalApiClient.getInstance().getUsername(), PortalApiClient.getInstance().getPassword(), app.getApplicationContext(), true, new ResponseListener() {
                    @Override
                    public void responseReceived(ServiceResponse response) {

                        if (response.isSuccess()) {

                            //we retrieved new token, so retry the request
                            String retryErrorString = repeatTheRequest(response, requestUrlWithServer, method, postData, mode, requestUrl);
                            if (listener != null)
                                listener.responseReceived(new ServiceResponse(error, responseJson, responseStream, DateTime.now(DateTimeZone.UTC), false, retryErrorString));
                        } else {
                            if (listener != null)
                                listener.responseReceived(new ServiceResponse(error, responseJson, responseStream, DateTime.now(DateTimeZone.UTC), false, finalErrorString));
                        }
                    }
                });
                // As in the other branch, the listener is called only from the login callback.
                return;
            }
        }

        // Covers success, cache-free failures and all errors other than AUTHENTICATION_ERROR, with
        // exactly one delivery.
        if (listener != null)
            listener.responseReceived(new ServiceResponse(error, responseJson, responseStream, DateTime.now(DateTimeZone.UTC), false, finalErrorString));
    }

    /**
     * Stores the access token from a successful login, rebuilds the request as execute does, and
     * leaves the outcome in the fields; it returns the retry's error body, or an empty string if
     * there is none.
     */
    private String repeatTheRequest(ServiceResponse response, String requestUrlWithServer, RequestMethod method, String postData, ResponseMode mode, String requestUrl) {
        MyApplication app = MyApplication.getInstance();

        // Assumes the login response's result is an AuthToken; any other type throws
        // ClassCastException.
        AuthToken authTokenObj = (AuthToken) response.result;
        PortalApiClient.getInstance().setAuthToken(authTokenObj.access_token);
        String authToken = PortalApiClient.getInstance().getAuthToken();

        // Cleared so the AUTHENTICATION_ERROR from the first attempt does not stay if the retry
        // succeeds.
        error = ServiceError.NO_ERROR;

        Timber.d("Retry request: " + requestUrlWithServer);

        HttpURLConnection urlConnection = null;
        String errorString = "";
        try {

            URL url = new URL(requestUrlWithServer);
            // Builds the connection the same way as getConnection, with the same https-only cast.
            urlConnection = (HttpsURLConnection) url.openConnection();

            setConnectionParameters(urlConnection);
            // The header carries the token just saved to PortalApiClient, not the one that failed.
            setBearerAuth(urlConnection, authToken);
            setRequestMethod(urlConnection, method);

            if (method == RequestMethod.POST || method == RequestMethod.PUT) {
                writeOutputStream(urlConnection, postData);
            }

            if (urlConnection.getResponseCode() >= 400 && urlConnection.getErrorStream() != null) {
                errorString = convertStreamToString(urlConnection.getErrorStream());
            }
            connect(urlConnection, errorString);
        } catch (final MalformedURLException e) {
            error = ServiceError.UNKNOWN_SERVICE_ERROR;
            String message = e.getMessage() == null ? "MalformedURLException" : e.getMessage();
            Timber.e(message);
        } catch (final IOException e) {
            // Retry I/O failures map to UNKNOWN_SERVICE_ERROR.
            error = ServiceError.UNKNOWN_SERVICE_ERROR;
            String message = e.getMessage() == null ? "IOException" : e.getMessage();
            Timber.e(message);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        // Unlike the first attempt in execute, a FORCE_REFRESH result is not cached after a retry.
        if (error.equals(ServiceError.NO_ERROR) && responseJson != null && method == RequestMethod.GET && mode != ResponseMode.FORCE_REFRESH) {
            writeCache(app.getServer(), PortalApiClient.getInstance().getUsername(), requestUrl, mode);
        }
        // Returns "" when the retry got a status below 400 or no error stream.
        return errorString;
    }

    /**
     * Returns null, not a ServiceResponse, when server, username or token is missing, so callers
     * must check for null.
     */
    public ServiceResponse getBitmap(final String requestUrl) {
        // BITMAP makes connect decode the body into the response field instead of responseJson.
        returnType = ReturnType.BITMAP;

        MyApplication application = MyApplication.getInstance();
        String server = application.getServer();
        String username = PortalApiClient.getInstance().getUsername();
        String authToken = PortalApiClient.getInstance().getAuthToken();

        if (TextUtils.isEmpty(server) || TextUtils.isEmpty(username) || TextUtils.isEmpty(authToken)) {
            return null;
        } else {
            String requestUrlWithServer = "https://" + server + requestUrl;

            Log.d("DEBUG", requestUrlWithServer);

            HttpURLConnection urlConnection = null;
            try {
                urlConnection = getConnection(requestUrlWithServer);

                setConnectionParameters(urlConnection);
                setBearerAuth(urlConnection, authToken);
                setRequestMethod(urlConnection, RequestMethod.GET);

                // Same pattern as execute: read the error body first, then let connect classify
                // the status.
                String errorString = (urlConnection.getResponseCode() >= 400 && urlConnection.getErrorStream() != null) ? convertStreamToString(urlConnection.getErrorStream()) : "";
                connect(urlConnection, errorString);
            } catch (final MalformedURLException e) {
                error = ServiceError.UNKNOWN_SERVICE_ERROR;
                String message = e.getMessage() == null ? "MalformedURLException" : e.getMessage();
                Timber.e(message);
            } catch (final IOException e) {
                error = ServiceError.UNKNOWN_SERVICE_ERROR;
                String message = e.getMessage() == null ? "IOException" : e.getMessage();
                Timber.e(message);
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            Log.d("DEBUG", "Response: " + responseJson);
            // This constructor carries the decoded Bitmap, or null if decoding failed or the
            // status was not 200 or 201, together with whatever error value connect or a catch
            // block set.
            return new ServiceResponse(error, response, DateTime.now(DateTimeZone.UTC));
        }
    }

    //upload image in multipart format
    public ServiceResponse uploadImage(final String requestUrl, String boundary, byte[] byteArray) {
        // NONE falls to readStream's default branch, so the upload's response body is not read
        // into responseJson.
        returnType = ReturnType.NONE;

        MyApplication application = MyApplication.getInstance();
        String server = application.getServer();
        String username = PortalApiClient.getInstance().getUsername();
        String authToken = PortalApiClient.getInstance().getAuthToken();

        DateTime requestTime = DateTime.now(DateTimeZone.UTC);
        // Missing credentials return MISSING_CREDENTIALS_ERROR without a request.
        if (TextUtils.isEmpty(server) || TextUtils.isEmpty(username) || TextUtils.isEmpty(authToken)) {
            return new ServiceResponse(ServiceError.MISSING_CREDENTIALS_ERROR, null, null, requestTime, false);
        } else {
            error = ServiceError.NO_ERROR;
            String requestUrlWithServer = "https://" + server + requestUrl;

            Log.d("DEBUG", requestUrlWithServer);

            HttpURLConnection urlConnection = null;
            String errorString = "";
            try {
                urlConnection = getConnection(requestUrlWithServer);

                urlConnection.setRequestProperty("Connection", "Keep-Alive");
                urlConnection.setRequestProperty("Cache-Control", "no-cache");
                // The caller's boundary must be the same one handed to the builder below, so the
                // header and the body agree on the separator between parts.
                urlConnection.setRequestProperty("Content-Type",
                        "multipart/form-data; boundary=" + boundary);
                urlConnection
                        .setRequestProperty("Content-Disposition", "form-data; name=\"attachment\"");
                urlConnection.setRequestProperty("Authorization", "Bearer " + authToken);
                // Headers and timeouts are set by hand here instead of through
                // setConnectionParameters, which would set a JSON content type.
                urlConnection.setReadTimeout(TIMEOUT /* milliseconds */);
                urlConnection.setConnectTimeout(TIMEOUT /* milliseconds */);
                urlConnection.setDoOutput(true);
                urlConnection.setRequestMethod(RequestMethod.POST.getName());

                ByteArrayBody bab = new ByteArrayBody(byteArray, "attachment.png");
                // Builds one part named "attachment" with file name attachment.png from the given
                // bytes, using the browser-compatible multipart mode.
                HttpEntity httpEntity = MultipartEntityBuilder.create().setMode(HttpMultipartMode.BROWSER_COMPATIBLE).setBoundary(boundary).addPart("attachment", bab).build();
                // addRequestProperty adds values next to existing ones, so the entity's own
                // Content-Type is sent in addition to the value set above.
                urlConnection.addRequestProperty("Content-length", "" + httpEntity.getContentLength());
                urlConnection.addRequestProperty(httpEntity.getContentType().getName(), httpEntity.getContentType().getValue());
                urlConnection.setDoOutput(true);
                // Writing the entity and closing the stream completes the body before
                // getResponseCode sends the request.
                OutputStream os = urlConnection.getOutputStream();
                httpEntity.writeTo(os);
                os.close();

                // Keeps the empty string when there is no error body.
                errorString = (urlConnection.getResponseCode() >= 400 && urlConnection.getErrorStream() != null) ? convertStreamToString(urlConnection.getErrorStream()) : errorString;
                connect(urlConnection, errorString);
            } catch (final MalformedURLException e) {
                error = ServiceError.UNKNOWN_SERVICE_ERROR;
                String message = e.getMessage() == null ? "MalformedURLException" : e.getMessage();
                Timber.e(message);
            } catch (final IOException e) {
                error = ServiceError.UNKNOWN_SERVICE_ERROR;
                String message = e.getMessage() == null ? "IOException" : e.getMessage();
                Timber.e(message);
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }

            return new ServiceResponse(error, responseJson, responseStream, requestTime, false);
        }
    }

    /**
     * Sets the JSON headers, client identification and both timeouts; it returns the same
     * connection, which callers do not use.
     */
    private HttpURLConnection setConnectionParameters(HttpURLConnection conn) {
        conn.setRequestProperty("Content-Type", "application/json");
        // Sends the device's default language code, for example "en" for an English locale.
        conn.setRequestProperty("X-UI-Language", getSystemLanguage());
        conn.setRequestProperty("X-Client", MyApplication.getInstance().getAppName());
        conn.setRequestProperty("X-Client-Version", MyApplication.getInstance().getAppVersion());

        conn.setReadTimeout(TIMEOUT /* milliseconds */);
        conn.setConnectTimeout(TIMEOUT /* milliseconds */);
        return conn;
    }

    private HttpURLConnection setBearerAuth(HttpURLConnection conn, String authToken) {
        conn.setRequestProperty("Authorization", "Bearer " + authToken);
        return conn;
    }

    /**
     * setRequestMethod throws ProtocolException for a method name HttpURLConnection does not
     * support.
     */
    private HttpURLConnection setRequestMethod(HttpURLConnection conn, RequestMethod method) throws ProtocolException {
        conn.setRequestMethod(method.getName());
        return conn;
    }

    private HttpURLConnection getConnection(String urllink) throws IOException {
        URL url = new URL(urllink);

        return (HttpsURLConnection) url.openConnection();
    }

    private String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }


    /**
     * A null body writes nothing and leaves doOutput unset. The body is sent as UTF-8 bytes.
     */
    private void writeOutputStream(HttpURLConnection conn, String requestBody) throws IOException {

        if (requestBody != null) {
            // the body may carry credentials, so only its size is logged
            Log.d("App_Android", "Request: " + requestBody.length() + " chars");


            // doOutput must be set before getOutputStream, which throws ProtocolException
            // otherwise.
            conn.setDoOutput(true);
            DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
            wr.write(requestBody.getBytes("UTF-8"));
            wr.flush();
            // Closing the stream ends the request body; the response is read later through
            // getResponseCode.
            wr.close();
        }
    }


    /**
     * Maps the HTTP status to the error field and, on success, reads the body according to
     * returnType.
     */
    private void connect(HttpURLConnection conn, String errorString) throws IOException {
        // The callers' earlier getResponseCode has already connected, so this call has no further
        // effect, and the status read next is the same one.
        conn.connect();
        int status = conn.getResponseCode();

        Timber.d("Response code:" + status);

        // A length above 1 skips logging both empty and one-character error strings.
        if (errorString != null && errorString.length() > 1) {
            Timber.d("Error string:" + errorString);
        }

        switch (status) {
            // 200 and 201 are the only success statuses; others in the 2xx range fall to the
            // default branch.
            case HttpURLConnection.HTTP_OK:
            case HttpURLConnection.HTTP_CREATED:
                error = ServiceError.NO_ERROR;
                responseStream = conn.getInputStream();
                // A null returnType keeps the stream but reads nothing from it.
                if (returnType != null) {
                    readStream(responseStream, returnType);
                }
                break;
            // 401 and 403 both become AUTHENTICATION_ERROR, which makes execute log in again and
            // retry.
            case HttpURLConnection.HTTP_UNAUTHORIZED:
            case HttpURLConnection.HTTP_FORBIDDEN:
                error = ServiceError.AUTHENTICATION_ERROR;
                break;
            case HttpURLConnection.HTTP_NOT_FOUND:
                error = ServiceError.NOT_FOUND;
                break;
            // Other statuses are classified by their error body: an error field of "invalid_grant"
            // gives AUTHENTICATION_ERROR, a Message of "WrongDevice" gives DEVICE_ID_CHANGED, and
            // anything else gives SERVER_CONNECTION_ERROR.
            default:
                try {
                    // the error body may come in either of two formats
                    Error error = Error.fromJSON(errorString);
                    Error2 errorObj = Error2.fromJSON(errorString);

                    // The local error declared above shadows the field, so these branches must
                    // assign through this.error.
                    if (error != null && "invalid_grant".equals(error.error)) {
                        this.error = ServiceError.AUTHENTICATION_ERROR;
                    } else if (errorObj != null && "WrongDevice".equals(errorObj.Message)) {
                        this.error = ServiceError.DEVICE_ID_CHANGED;
                    } else {
                        this.error = ServiceError.SERVER_CONNECTION_ERROR;
                    }
                } catch (JsonParseException e) {
                    // The local variable declared in the try block is out of scope here, so this
                    // assignment sets the field.
                    error = ServiceError.UNKNOWN_SERVICE_ERROR;
                    Timber.e("JsonParseException parsing string:" + errorString);
                }
                break;
        }

        // A successful JSON body that is the literal text "null" becomes NO_DATA, so callers can
        // tell an empty result from a successful one.
        if (returnType == ReturnType.JSON && error.equals(ServiceError.NO_ERROR) && "null".equals(responseJson)) {
            error = ServiceError.NO_DATA;
            Timber.w("No data returned from API");
        }
    }

    /**
     * BITMAP decodes into response, JSON and TOKEN both read text into responseJson, and NONE
     * reads nothing.
     */
    private void readStream(InputStream is, ReturnType returnType) {
        switch (returnType) {
            case BITMAP:
                response = readBitmap(is);
                break;
            case JSON:
                responseJson = convertStreamToString(is);
                break;
            case TOKEN:
                responseJson = convertStreamToString(is);
                break;
            default:
                break;
        }
    }

    /**
     * Decodes from the responseStream field, which connect set to the same stream passed in as is.
     * BitmapFactory returns null for data it cannot decode.
     */
    private Bitmap readBitmap(InputStream is) {
        Bitmap bm = null;
        try {
            bm = BitmapFactory.decodeStream(responseStream);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bm;
    }

    /**
     * Joins lines with no separator, so line breaks are dropped; for example "a\nb" becomes "ab".
     * The reader uses the platform default charset.
     */
    private String convertStreamToString(java.io.InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            is.close();
        } catch (IOException e) {
            // On a read failure, the text read so far is still returned, with PARSE_ERROR
            // recorded.
            error = ServiceError.PARSE_ERROR;
        }
        return sb.toString();
    }

    /**
     * Returns a fresh cached response, a NO_CACHED_DATA response for CACHE_ONLY, or null when the
     * caller should go to the network. Entries are keyed by server, username and request path.
     */
    private ServiceResponse readCache(String server, String requestUrl, String username, ResponseMode mode) {
        ApiResponseTable cacheTable = null;
        try {
            // NO_CACHE skips the lookup entirely and leaves any stored entry in place.
            if (mode != ResponseMode.NO_CACHE) {
                final DateTime requestTime = DateTime.now(DateTimeZone.UTC);
                cacheTable = new ApiResponseTable(MyApplication.getInstance());
                ApiResponse cacheEntry = new ApiResponse();
                cacheEntry.Server = server;
                cacheEntry.Username = username;
                cacheEntry.Request = requestUrl;
                ApiResponse cached = cacheTable.getApiResponse(cacheEntry);
                if (cached != null) {
                    // For example, an entry stored at 10:00 is served at 10:29 and deleted at
                    // 10:31. Instants are compared, so the UTC stored time and the local now still
                    // line up. FORCE_REFRESH deletes even a fresh entry.
                    if (DateTime.now().isBefore(cached.LastUpdated.plusMinutes(CACHE_TIMEOUT)) && mode != ResponseMode.FORCE_REFRESH) {
                        // The true flag marks cached data, and its timestamp is the entry's
                        // LastUpdated, not the current time.
                        return new ServiceResponse(error, cached.Data, null, cached.LastUpdated, true);
                    } else {
                        // entry is stale or a refresh is forced, so delete it from the cache
                        cacheTable.deleteApiResponse(cached);
                    }
                }
                // CACHE_ONLY never falls through to the network when the lookup completes; a miss
                // or stale entry yields NO_CACHED_DATA.
                if (mode == ResponseMode.CACHE_ONLY) {
                    return new ServiceResponse(ServiceError.NO_CACHED_DATA, null, null, requestTime, false);
                }
            }
        } catch (Exception e) {
            // Any cache failure is logged and ends in null, so execute goes to the network, even
            // in CACHE_ONLY mode.
            Timber.i("Cache retrieve exception:" + e.getLocalizedMessage());
        } finally {
            // Runs on every path that opened the table, including early returns.
            if (cacheTable != null) {
                cacheTable.dispose();
            }
        }
        return null;
    }

    /**
     * Stores the current responseJson with a UTC timestamp under the same server, username and
     * path key that readCache looks up.
     */
    private void writeCache(String server, String username, String requestUrl, ResponseMode mode) {
        // NO_CACHE writes nothing, so that mode neither reads nor writes the cache.
        if (mode == ResponseMode.NO_CACHE)
            return;

        final DateTime updateTime = DateTime.now(DateTimeZone.UTC);
        ApiResponseTable apbTable = new ApiResponseTable(MyApplication.getInstance());
        ApiResponse apb = new ApiResponse();
        apb.Server = server;
        apb.Username = username;
        apb.Request = requestUrl;
        apb.Data = responseJson;
        apb.LastUpdated = updateTime;
        apbTable.saveApiResponse(apb);
        apbTable.dispose();
    }
}
