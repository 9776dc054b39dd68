/*
 * Binds to a service in the caller's own package by a fixed class name and tells it which insured
 * vehicle is selected, by sending the vehicle's unit serial number. Binding starts in the
 * constructor. A selection made before the connection is up is stored as a Listener and replayed
 * when onServiceConnected fires, after which the listeners are cleared. After each successful send
 * the helper unbinds, and mBound tracks whether a connection is live.
 */
package com.veldevan.portalapiclient.interaction;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.veldevan.common.SharedConstants;
import com.veldevan.portalapiclient.models.InsuredVehicle;

import java.util.ArrayList;

public class SDHelper {

    private ArrayList<Listener> mListeners;
    private Messenger mMessenger;
    private boolean mBound;
    private Context mContext;

    public SDHelper(Context context) {
        mContext = context;
        mBound = false;
        // Binding starts immediately, and the connection arrives later through mConnection.
        bindSDFramework();
    }

    /**
     * The list is created lazily and may hold several listeners, one for each call made before
     * binding.
     */
    private void setListener(Listener listener) {
        if (mListeners == null) {
            mListeners = new ArrayList<>();
        }

        mListeners.add(listener);
    }

    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            mMessenger = new Messenger(service);
            mBound = true;

            // Pending calls replay in the order they were queued, now with mBound true, and the
            // list is cleared so none of them runs twice.
            if (mListeners != null && mListeners.size() > 0) {
                for (Listener listener : mListeners) {
                    if (listener != null) {
                        listener.onServiceBound();
                    }
                }

                mListeners.clear();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            mMessenger = null;
            mBound = false;
        }
    };

    private void bindSDFramework() {
        String packageName = mContext.getPackageName();
        Intent intent = new Intent();
        // The target service is looked up inside the calling app's package, not in a separate app.
        intent.setClassName(packageName, "com.veldevan.mhub.interaction.SDFrameworkService");
        mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    private void unbindSDFramework() {
        // Unbinds only while a connection is live, so repeated calls do nothing.
        if (mBound) {
            mContext.unbindService(mConnection);
            mBound = false;
        }
    }

    public void smartDriveVehicleSelected(final InsuredVehicle insuredVehicle) {
        // Before the connection exists, the call is deferred: the same vehicle is resent from
        // onServiceBound.
        if (!mBound) {
            setListener(new Listener() {
                @Override
                public void onServiceBound() {
                    smartDriveVehicleSelected(insuredVehicle);
                }
            });

            return;
        }

        // The message carries no replyTo, so the service has no Messenger to answer on.
        Message msg = Message.obtain(null, SharedConstants.MSG_SELECTED_VEHICLE_CHANGED);
        msg.obj = insuredVehicle.getUnitSerialNumber();

        try {
            mMessenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        unbindSDFramework();
    }

    private interface Listener {
        void onServiceBound();
    }
}
