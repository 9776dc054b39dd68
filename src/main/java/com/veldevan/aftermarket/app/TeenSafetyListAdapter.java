/*
 * Binds the fragment's event list to TeenSafetyListItem rows, reading the date pattern from
 * resources once at construction. getView reuses the supplied row when one is given, otherwise it
 * builds a new one, and then fills it from the event at that position. The count comes from the
 * same list the fragment holds.
 */
package com.veldevan.aftermarket.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.veldevan.aftermarket.R;
import com.veldevan.portalapiclient.models.Event;

import java.util.List;

public class TeenSafetyListAdapter extends ArrayAdapter<Event> {
    private String mDateFormat;
    /**
     * Holds the last row bound; each getView call overwrites it before use.
     */
    private TeenSafetyListItem mView = null;

    private List<Event> mItems;
    private Context mContext;


    public TeenSafetyListAdapter(Context context, int resid, List<Event> items) {
        super(context, resid, items);
        mItems = items;
        mContext = context;
        mDateFormat = context.getString(R.string.teen_safety_date_format);
    }
    
    @Override  
    public View getView(final int position, View v, ViewGroup parent) {
        if (v == null) {
            mView = new TeenSafetyListItem(mContext);
        } else {
            // Recycled rows are expected to be TeenSafetyListItem instances created above.
            mView = (TeenSafetyListItem) v;
        }
        mView.init(mItems.get(position), mDateFormat);
        return mView;
    }

    @Override
    public int getCount() {
        return(mItems.size());
    }
}
