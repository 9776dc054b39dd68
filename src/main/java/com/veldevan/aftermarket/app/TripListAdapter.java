/*
 * Adapts the trip list that TripFragment passes in; the adapter keeps that same list object, and
 * getCount reads its size directly. Each row view is bound through TripListItem, with a flag that
 * tells whether the view was recycled or newly inflated.
 */
package com.veldevan.aftermarket.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.models.Trip;

import java.util.List;

public class TripListAdapter extends ArrayAdapter<Trip> {

    private List<Trip> mItems;
    private Context mContext;
    /**
     * Holds only the binder for the most recently requested row.
     */
    private TripListItem mTripItem = null;

    public TripListAdapter(Context context, int textViewResourceId,
                           List<Trip> objects) {
        super(context, textViewResourceId, objects);
        mItems = objects;
        mContext = context;
    }

    // Inflates a trip row, or reuses the recycled one, and binds the trip to it
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.trip_list_item, parent, false);
            // False marks a freshly inflated row, while true below marks a recycled convertView
            // being rebound to another trip.
            mTripItem = new TripListItem(mItems.get(position), mContext, convertView, false);
        } else {
            mTripItem = new TripListItem(mItems.get(position), mContext, convertView, true);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    public List<Trip> getItems() {
        return mItems;
    }
}
