/*
 * Reverse-geocodes one map coordinate into a single address line off the main thread and passes
 * the result to a Listener on the main thread. Callers build the task with a context and listener,
 * then execute it with a LatLng.
 */
package com.veldevan.aftermarket.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

public class AddressFromLatLngTask extends AsyncTask<LatLng, Void, String> {
    private Context mContext;
    private AddressFromLatLngTask.Listener mListener;

    public AddressFromLatLngTask(Context context, AddressFromLatLngTask.Listener listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    protected String doInBackground(LatLng... latLngs) {
        // Only the first coordinate is used; any further arguments are ignored.
        LatLng position = latLngs[0];

        Geocoder coder = new Geocoder(mContext);
        String address = null;

        try {
            List<Address> addressList = coder.getFromLocation(position.latitude, position.longitude, 5);
            if (addressList != null && addressList.size() > 0) {
                // Of up to five candidates, only the first line of the first address is kept.
                address = addressList.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return address;
    }

    @Override
    protected void onPostExecute(String address){
        super.onPostExecute(address);

        // The listener receives null when there were no results or the geocoder threw an
        // IOException.
        mListener.onAddressReceived(address);
    }

    public interface Listener {
        void onAddressReceived(String address);
    }
}
