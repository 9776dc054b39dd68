/*
 * A bound service that takes requests from clients as Messages and forwards each one to the
 * PortalApiClient singleton. The `what` code picks the operation. Arguments are read from obj,
 * arg1, arg2 and the data Bundle in a layout that differs per code. Each PortalApiClient call
 * takes a ServiceCallback, and the callback answers the client's replyTo Messenger through
 * ResponseHelper, reusing the request's `what` code and choosing the JSON array, JSON object or
 * void reply shape. All clients share one static handler, which holds only the application context
 * needed to resolve error strings.
 */
package com.veldevan.portalapiclient.interaction;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldevan.common.SharedConstants;
import com.veldevan.portalapiclient.PortalApiClient;
import com.veldevan.portalapiclient.ServiceCallback;
import com.veldevan.portalapiclient.ServiceResponse;
import com.veldevan.portalapiclient.models.InsuredVehicle;

import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;

import timber.log.Timber;

public class CCFrameworkService extends Service {

    /**
     * Created in onCreate; onBind depends on the framework having run onCreate first.
     */
    private Messenger mMessenger;

    @Override
    public void onCreate() {
        super.onCreate();
        // The no-argument Handler constructor attaches to the looper of the calling thread, and
        // onCreate runs on the main thread, so every request is handled there one at a time.
        mMessenger = new Messenger(new IncomingHandler(this.getApplicationContext()));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every binding client receives the same binder, so all requests go to the single
        // IncomingHandler.
        return mMessenger.getBinder();
    }

    /**
     * Static, so the handler keeps no reference to the service instance; it reaches the API only
     * through PortalApiClient.getInstance().
     */
    private static class IncomingHandler extends Handler {

        private Context mContext;

        private IncomingHandler(Context context) {
            mContext = context;
        }

        @Override
        public void handleMessage(final Message msg) {
            // replyTo is copied into a final local because the callbacks run after handleMessage
            // returns, and by then the looper may have recycled the Message and cleared its
            // fields.
            final Messenger messenger = msg.replyTo;

            switch (msg.what) {
                // obj must be a JSON object string. A string that is not an object makes
                // getAsJsonObject throw inside the handler.
                case SharedConstants.MSG_SEND_TRIPS:
                    String data = (String) msg.obj;
                    Timber.i(data);

                    JsonObject dataObj = new JsonParser().parse(data).getAsJsonObject();

                    // addProperty overwrites any Username the client already sent with the name
                    // held by PortalApiClient.
                    dataObj.addProperty("Username", PortalApiClient.getInstance().getUsername());
                    PortalApiClient.getInstance().sendBatchWithTripData(dataObj.toString(), new ServiceCallback<ServiceResponse<Object>>() {
                        @Override
                        public void onResult(ServiceResponse<Object> response) {
                            ResponseHelper.sendJsonObjectResponse(SharedConstants.MSG_SEND_TRIPS, mContext, messenger, response);
                        }
                    });

                    Timber.i("to string: " + dataObj.toString());

                    break;

                // Takes no arguments; the beacon list is returned to the client as a JSON array.
                case SharedConstants.MSG_GET_BEACONS:
                    Timber.i("GET_BEACONS call received");
                    PortalApiClient.getInstance().getBeacons(new ServiceCallback<ServiceResponse<Object>>() {
                        @Override
                        public void onResult(ServiceResponse<Object> response) {
                            Timber.i("GET_BEACONS response:" + response.getResult());
                            ResponseHelper.sendJsonArrayResponse(SharedConstants.MSG_GET_BEACONS, mContext, messenger, response);
                        }
                    });

                    break;

                case SharedConstants.MSG_GET_USER_ACTIVITIES:
                    Timber.i("MSG_GET_USER_ACTIVITIES call received");
                    PortalApiClient.getInstance().getUserActivities(new ServiceCallback<ServiceResponse<Object>>() {
                        @Override
                        public void onResult(ServiceResponse<Object> response) {
                            ResponseHelper.sendJsonArrayResponse(SharedConstants.MSG_GET_USER_ACTIVITIES, mContext, messenger, response);
                        }
                    });
                    break;

                // Layout: beacon UUID in obj, major in arg1, minor in arg2, and the user activity
                // id in the data Bundle.
                case SharedConstants.MSG_SAVE_BEACON:
                    String beaconUUID = (String) msg.obj;
                    int major = msg.arg1;
                    int minor = msg.arg2;
                    Bundle bundle = msg.getData();
                    // getString gives null when the client did not put this key in the Bundle, and
                    // the null is passed on as the activity id.
                    String userActivityId = bundle.getString("MSG_BEACON_OBJECT_KEY");
                    PortalApiClient.getInstance().saveBeacon(beaconUUID, major, minor, userActivityId, new ServiceCallback<ServiceResponse<Void>>() {
                        @Override
                        public void onResult(ServiceResponse<Void> response) {
                            ResponseHelper.sendVoidResponse(SharedConstants.MSG_SAVE_BEACON, mContext, messenger, response);
                        }
                    });
                    break;

                case SharedConstants.MSG_REMOVE_BEACON:
                    String beaconIdentifier = (String) msg.obj;
                    int bMajor = msg.arg1;
                    int bMinor = msg.arg2;
                    PortalApiClient.getInstance().removeBeacon(beaconIdentifier, bMajor, bMinor, new ServiceCallback<ServiceResponse<Void>>() {
                        @Override
                        public void onResult(ServiceResponse<Void> response) {
                            ResponseHelper.sendVoidResponse(SharedConstants.MSG_REMOVE_BEACON, mContext, messenger, response);
                        }
                    });
                    break;

                // The subscription id arrives in arg1, and the result is sent back as a JSON
                // object.
                case SharedConstants.MSG_GET_RECORDING_BEACON:
                    int subscriptionId = msg.arg1;
                    PortalApiClient.getInstance().getRecordingBeacon(subscriptionId, new ServiceCallback<ServiceResponse<Object>>() {
                        @Override
                        public void onResult(ServiceResponse<Object> response) {
                            ResponseHelper.sendJsonObjectResponse(SharedConstants.MSG_GET_RECORDING_BEACON, mContext, messenger, response);
                        }
                    });
                    break;
                // Same layout as the remove case below: identifier in obj, major and minor in arg1
                // and arg2. The subscription id comes from the Bundle, and getInt yields 0 when
                // the key is absent.
                case SharedConstants.MSG_SET_RECORDING_BEACON:
                    String beaconIdentifierSetRecording = (String) msg.obj;
                    int majorSetRecording = msg.arg1;
                    int minorSetRecording = msg.arg2;
                    int idSetRecording = msg.getData().getInt("MSG_SUBSCRIPTION_ID_KEY");
                    PortalApiClient.getInstance().setRecordingBeacon(idSetRecording, beaconIdentifierSetRecording, majorSetRecording, minorSetRecording, new ServiceCallback<ServiceResponse<Void>>() {
                        @Override
                        public void onResult(ServiceResponse<Void> response) {
                            ResponseHelper.sendVoidResponse(SharedConstants.MSG_SET_RECORDING_BEACON, mContext, messenger, response);
                        }
                    });
                    break;
                case SharedConstants.MSG_REMOVE_RECORDING_BEACON:
                    String beaconIdentifierRemoveRecording = (String) msg.obj;
                    int majorRemoveRecording = msg.arg1;
                    int minorRemoveRecording = msg.arg2;
                    int idRemoveRecording = msg.getData().getInt("MSG_SUBSCRIPTION_ID_KEY");
                    PortalApiClient.getInstance().removeRecordingBeacon(idRemoveRecording, beaconIdentifierRemoveRecording, majorRemoveRecording, minorRemoveRecording, new ServiceCallback<ServiceResponse<Void>>() {
                        @Override
                        public void onResult(ServiceResponse<Void> response) {
                            ResponseHelper.sendVoidResponse(SharedConstants.MSG_REMOVE_RECORDING_BEACON, mContext, messenger, response);
                        }
                    });
                    break;

                // The add, remove and rename cases each pass the obj string unchanged to
                // PortalApiClient and send back only the status.
                case SharedConstants.MSG_ADD_USER_ACTIVITY:
                    Timber.i("MSG_ADD_USER_ACTIVITY call received");
                    String newUserActivity = (String) msg.obj;
                    PortalApiClient.getInstance().addUserActivity(newUserActivity, new ServiceCallback<ServiceResponse<Void>>() {
                        @Override
                        public void onResult(ServiceResponse<Void> response) {
                            ResponseHelper.sendVoidResponse(SharedConstants.MSG_ADD_USER_ACTIVITY, mContext, messenger, response);
                        }
                    });
                    break;

                case SharedConstants.MSG_REMOVE_USER_ACTIVITY:
                    Timber.i("MSG_REMOVE_USER_ACTIVITY call received");
                    String removeUserActivity = (String) msg.obj;
                    PortalApiClient.getInstance().removeUserActivity(removeUserActivity, new ServiceCallback<ServiceResponse<Void>>() {
                        @Override
                        public void onResult(ServiceResponse<Void> response) {
                            ResponseHelper.sendVoidResponse(SharedConstants.MSG_REMOVE_USER_ACTIVITY, mContext, messenger, response);
                        }
                    });
                    break;

                case SharedConstants.MSG_RENAME_USER_ACTIVITY:
                    Timber.i("MSG_RENAME_USER_ACTIVITY call received");
                    String reNameUserActivity = (String) msg.obj;
                    PortalApiClient.getInstance().renameUserActivity(reNameUserActivity, new ServiceCallback<ServiceResponse<Void>>() {
                        @Override
                        public void onResult(ServiceResponse<Void> response) {
                            ResponseHelper.sendVoidResponse(SharedConstants.MSG_RENAME_USER_ACTIVITY, mContext, messenger, response);
                        }
                    });
                    break;
                // The Bundle supplies status and then reported-on time, but the API call takes
                // them in the opposite order: reported-on first, then status.
                case SharedConstants.MSG_UPDATE_BEACON_BATTERY_STATUS:
                    String uuid = (String) msg.obj;
                    int majorBeacon = msg.arg1;
                    int minorBeacon = msg.arg2;
                    Bundle batteryData = msg.getData();
                    String batteryStatus = batteryData.getString("MSG_BATTERY_STATUS_KEY");
                    String batteryStatusReportedOn = batteryData.getString("MSG_BATTERY_STATUS_REPORTED_ON_KEY");
                    PortalApiClient.getInstance().updateBeaconBatteryStatus(uuid, majorBeacon, minorBeacon, batteryStatusReportedOn, batteryStatus, new ServiceCallback<ServiceResponse<Void>>() {
                        @Override
                        public void onResult(ServiceResponse<Void> response) {
                            ResponseHelper.sendVoidResponse(SharedConstants.MSG_UPDATE_BEACON_BATTERY_STATUS, mContext, messenger, response);
                        }
                    });
                    break;
                case SharedConstants.MSG_GET_SENT_TRIPS:
                    // The timestamp arrives split into its high (arg1) and low (arg2) 32 bits
                    long time = ((long) msg.arg1) << 32L |
                            (msg.arg2 & 0xFFFFFFFFL);
                    // Masking arg2 keeps a negative low word from sign-extending over the high
                    // bits. For example, arg1 = 1 and arg2 = -1 give 0x1FFFFFFFF = 8589934591
                    // rather than -1. DateTime reads the value as epoch milliseconds.
                    DateTime dateTime = new DateTime(time);
                    String unitSerialNumber = (String) msg.obj;

                    List<InsuredVehicle> insuredVehicleList = PortalApiClient.getInstance().getInsuredVehiclesList();
                    // When there is no vehicle list, the case returns without replying, so the
                    // client gets no answer.
                    if (insuredVehicleList == null){
                        return;
                    }

                    Iterator<InsuredVehicle> iter = insuredVehicleList.iterator();
                    InsuredVehicle insuredVehicle = null;

                    // Picks the first vehicle whose serial number equals obj. Vehicles with a null
                    // serial are skipped, and a null obj never matches.
                    while (iter.hasNext()) {
                        InsuredVehicle candidate = iter.next();
                        if (candidate.getUnitSerialNumber() != null
                                && candidate.getUnitSerialNumber().equals(unitSerialNumber)) {
                            insuredVehicle = candidate;
                            break;
                        }
                    }
                    // When no vehicle matches, the case also ends without sending a reply.
                    if (insuredVehicle == null) {
                        return;
                    }
                    // The numeric unit id is sent to the trip lookup as its decimal string.
                    String policyVehicleUnitId = String.valueOf(insuredVehicle.getPolicyVehicleUnitId());

                    PortalApiClient.getInstance().getPlainLightTrips(dateTime, policyVehicleUnitId, new ServiceCallback<ServiceResponse<Object>>() {
                        @Override
                        public void onResult(ServiceResponse<Object> response) {
                            ResponseHelper.sendJsonObjectResponse(SharedConstants.MSG_GET_SENT_TRIPS, mContext, messenger, response);
                        }
                    });

                    break;
                // Unknown codes are logged and passed on to the base Handler, and no reply is
                // sent.
                default:
                    Timber.i("ALMOST WORKED");
                    super.handleMessage(msg);
            }
        }
    }
}
