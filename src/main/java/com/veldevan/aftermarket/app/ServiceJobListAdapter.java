/*
 * Turns a list of ServiceJob into rows, choosing the row class by job status: New, Booked and
 * Finished each have their own list item type. Button visibility for the rows is read once from
 * ConfigurationHelper in the constructor. Only Finished rows reuse the recycled convertView; New
 * and Booked rows get a new view on every getView call.
 */
package com.veldevan.aftermarket.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.veldevan.aftermarket.utils.ConfigurationHelper;
import com.veldevan.portalapiclient.models.ServiceJob;

import java.util.List;

/**
 * Array adapter for list of Service jobs
 */
public class ServiceJobListAdapter extends ArrayAdapter<ServiceJob> {

    private List<ServiceJob> mItems;
    private Context mContext;
    /**
     * Holds the view made or reused by the most recent getView call, which is what getView
     * returns.
     */
    private RelativeLayout mView = null;

    private boolean showUpcomingServiceButtons = true;
    private boolean showHistoryServiceButtons = true;

    public ServiceJobListAdapter(Context context, int resource, List<ServiceJob> items) {
        // The same list reference goes to ArrayAdapter and to mItems, and getCount and getView
        // read it through mItems.
        super(context, resource, items);
        mItems = items;
        mContext = context;

        ConfigurationHelper ch = ConfigurationHelper.getInstance(context);
        showUpcomingServiceButtons = ch.showUpcomingServiceButtons();
        showHistoryServiceButtons = ch.showHistoryServiceButtons();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ServiceJob serviceJob = mItems.get(position);

        // Booked rows use the history button flag; only New rows use the upcoming one.
        switch (serviceJob.getStatus()) {
            case New:
                mView = new UpcomingServiceListItem(mContext);
                UpcomingServiceListItem upcomingItem = (UpcomingServiceListItem) mView;
                upcomingItem.init(serviceJob, showUpcomingServiceButtons);
                break;
            case Booked:
                mView = new BookedServiceListItem(mContext);
                BookedServiceListItem bookedItem = (BookedServiceListItem) mView;
                bookedItem.init(serviceJob, showHistoryServiceButtons);
                break;
            case Finished:
                // A recycled view is cast to ServiceHistoryListItem, and init then overwrites its
                // date, cost, odometer and edit-button state.
                if (convertView == null) {
                    mView = new ServiceHistoryListItem(mContext);
                } else {
                    mView = (ServiceHistoryListItem) convertView;
                }
                ServiceHistoryListItem itemView = (ServiceHistoryListItem) mView;
                itemView.init(serviceJob, showHistoryServiceButtons);
                break;
        }

        return mView;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }
}
