/*
 * Runs a bound service whose clients send Messages through a single Messenger. The handler,
 * created on the main thread in onCreate, dispatches on msg.what to the speech manager. Trip-end
 * messages ask the start/end question only when the APP_START voice group is enabled. The two
 * missing-asset messages decode a JSON string and speak it, and speak-and-wait sends the
 * recognised answers or an error back to msg.replyTo. Unknown codes are ignored, and only
 * speak-and-wait ever replies.
 */
package com.veldevan.lizy.interaction;

import static com.veldevan.common.SharedConstants.MSG_SPEAK_AND_WAIT;
import static com.veldevan.common.SharedConstants.MSG_SPEAK_MISSING_ASSET;
import static com.veldevan.common.SharedConstants.MSG_SPEAK_MISSING_ASSET_SHORT;
import static com.veldevan.common.SharedConstants.MSG_TRIP_END_NOTIFICATION;
import static com.veldevan.common.SharedConstants.RESPONSE_IS_SUCCESSFUL;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.gson.GsonBuilder;
import com.veldevan.lizy.LizyManager;
import com.veldevan.lizy.VoiceMessage;
import com.veldevan.lizy.VoiceMessageGroup;
import com.veldevan.lizy.VoiceMessagesManager;
import com.veldevan.lizy.models.LizyManagerListener;

import java.util.ArrayList;

// Handles messages sent to this service through its bound Messenger
public class LizyFrameworkService extends Service {
    /**
     * Set in onCreate, which Android runs before onBind, so onBind never sees null; every client
     * binds to this same Messenger.
     */
    private Messenger mMessenger;

    @Override
    public void onCreate() {
        super.onCreate();
        // Passing the application context keeps the handler from holding on to the service.
        // Handler() binds to the looper of the calling thread, which here is the main thread.
        mMessenger = new Messenger(new IncomingHandler(getApplicationContext()));
    }

    /**
     * Static, so it holds no hidden reference to the service instance.
     */
    private static class IncomingHandler extends Handler {
        private Context mContext;

        private IncomingHandler(Context context){
            mContext = context;
        }

        @Override
        public void handleMessage(final Message msg){
            // Captured now because the Looper recycles msg after handleMessage returns, while the
            // listener below replies later.
            final Messenger replyToMessenger = msg.replyTo;
            switch (msg.what) {
                case MSG_TRIP_END_NOTIFICATION:
                    if (VoiceMessagesManager.Companion.isVoiceMessagesGroupEnabled(mContext, VoiceMessageGroup.APP_START)) {
                        // msg.obj must be a Bundle, or the cast throws.
                        LizyManager.Companion.getInstance(mContext).tripStartEndQuestion((Bundle) msg.obj);
                    }
                    break;

                case MSG_SPEAK_MISSING_ASSET:
                    // msg.obj must be a JSON string holding at least ActivityName and BeaconName;
                    // a new Gson is built for each message.
                    MissingActivityMessage missingActivityMessageObject = new GsonBuilder()
                            .registerTypeAdapter(MissingActivityMessage.class, new MissingActivityMessageTypeAdapter())
                            .create().fromJson((String)msg.obj, MissingActivityMessage.class);
                    LizyManager.Companion.getInstance(mContext).speak(VoiceMessage.ASSET_MISSING, missingActivityMessageObject.beaconName,
                            missingActivityMessageObject.activityName, missingActivityMessageObject.lastKnownAddress,
                            missingActivityMessageObject.lastTimeSeen);
                    break;

                case MSG_SPEAK_MISSING_ASSET_SHORT:
                    MissingActivityMessage missingActivityMessage = new GsonBuilder()
                            .registerTypeAdapter(MissingActivityMessage.class, new MissingActivityMessageTypeAdapter())
                            .create().fromJson((String)msg.obj, MissingActivityMessage.class);
                    // The short form speaks only the beacon and activity names; any address or
                    // time in the JSON is ignored.
                    LizyManager.Companion.getInstance(mContext).speak(VoiceMessage.ASSET_MISSING_SHORT, missingActivityMessage.beaconName,
                            missingActivityMessage.activityName);
                    break;

                case MSG_SPEAK_AND_WAIT:
                    String argument;

                    // arg1 == 1 means the text is spoken without a greeting
                    if (msg.arg1 == 1){
                        argument = (String)msg.obj;
                    } else {
                        // The greeting is joined directly to the text with no separator, and a
                        // null obj becomes the text "null".
                        argument = LizyManager.Companion.getInstance(mContext).getGreeting() + msg.obj;
                    }

                    LizyManager.Companion.getInstance(mContext).speakAndWaitForAnswer(argument, new LizyManagerListener() {
                        @Override
                        public void lizyFinishedWithResult(ArrayList<String> result) {

                            // A sender without replyTo still triggers speech but gets no answer.
                            if (replyToMessenger != null) {
                                Message msg = Message.obtain(null, MSG_SPEAK_AND_WAIT, RESPONSE_IS_SUCCESSFUL, 0);
                                msg.obj = result;

                                try {
                                    replyToMessenger.send(msg);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void lizyFinishedWithError(String errorMessage) {
                            if (replyToMessenger != null) {
                                // arg1 0 instead of RESPONSE_IS_SUCCESSFUL tells the client that
                                // obj holds an error text, not a result list.
                                Message msg = Message.obtain(null, MSG_SPEAK_AND_WAIT, 0, 0);
                                msg.obj = errorMessage;

                                try {
                                    replyToMessenger.send(msg);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, false);

                default:
                    break;
            }
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return mMessenger.getBinder();
    }
}
