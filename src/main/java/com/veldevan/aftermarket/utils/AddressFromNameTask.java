/*
 * Forward-geocodes a place name into up to five Address matches in the background and delivers the
 * list to a Listener on the main thread.
 */
package com.veldevan.aftermarket.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AddressFromNameTask extends AsyncTask<String, Void, List<Address>> {
    private Context mContext;
    private AddressFromNameTask.Listener mListener;

    public AddressFromNameTask(Context context, AddressFromNameTask.Listener listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    protected List<Address> doInBackground(String... addressNames) {
        String addressName = addressNames[0];

        // Starting with an empty list means a thrown IOException still returns an empty list, so
        // the listener never gets null.
        List<Address> addressList = new ArrayList<>();

        Geocoder coder = new Geocoder(mContext);

        try {
            addressList = coder.getFromLocationName(addressName, 5);

            // A null result from the geocoder is replaced with an empty list for the same reason.
            if (addressList == null) {
                addressList = new ArrayList<>();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return addressList;
    }

    @Override
    protected void onPostExecute(List<Address> addresses){
        mListener.onAddressesReceived(addresses);
    }

    public interface Listener {
        void onAddressesReceived(List<Address> addressList);
    }
}
