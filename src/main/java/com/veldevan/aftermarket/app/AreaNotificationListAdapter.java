/*
 * Feeds notifications to a list, drawing each row as an AreaNotificationListItem that fills itself
 * through init. Recycled rows are reused rather than recreated. mItems is the same list given to
 * the superclass, so getCount and getItems report that list's current size and contents.
 */
package com.veldevan.aftermarket.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.veldevan.aftermarket.models.Notification;

import java.util.List;

/**
 * | Name: AreaNotificationListAdapter <br>
 *
 * This class implements ListAdapter functionality for Area Notifications
 */
public class AreaNotificationListAdapter extends ArrayAdapter<Notification> {
    private Context mContext;
    private List<Notification> mItems;
    /**
     * Holds only the most recent row returned; each getView call overwrites it.
     */
    private AreaNotificationListItem mView = null;

    public AreaNotificationListAdapter(Context context, int textViewResourceId, List<Notification> objects) {
        super(context, textViewResourceId, objects);
        mItems = objects;
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because this adapter is the only source of these views and always creates
        // AreaNotificationListItem rows.
        if (convertView == null)
            mView = new AreaNotificationListItem(this.mContext);
        else
            mView = (AreaNotificationListItem) convertView;

        mView.init(mItems.get(position));

        return mView;
    }

    @Override
    public int getCount() {
        // Counts the list stored at construction.
        return mItems.size();
    }

    public List<Notification> getItems() {
        return mItems;
    }

}
