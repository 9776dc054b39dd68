/*
 * Shows the app's navigation menu as a list built from ConfigurationHelper's navigation items,
 * which NavigationAdapter draws as item rows, separators or section headers depending on each
 * entry's itemClass and title. Once the activity exists, the first entry whose class is a Fragment
 * is checked. While the fragment is resumed, InsuredVehicleChangedReceiver listens for a local
 * broadcast. When the insured vehicle type has changed and multiple vehicles are supported, it
 * reloads the list and calls selectRow, which finds the previously checked entry by id in the new
 * list and may ask MainActivity to refresh a screen. selectedMenuItem holds the checked position.
 */
package com.veldevan.aftermarket.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.veldevan.aftermarket.models.NavigationObject;
import com.veldevan.aftermarket.utils.ConfigurationHelper;
import com.veldevan.heritage.R;

import java.util.ArrayList;

public class NavigationFragment extends ListFragment
{
    /**
     * Entry that was checked before the most recent list reload; selectRow looks up its id in the
     * new list.
     */
    private NavigationObject lastSelectedItem;
    private ArrayList<NavigationObject> mNavigationObjects;
    private View mView;
    /**
     * 100 acts as the "nothing selected" value: selectRowAtPosition never checks position 100, and
     * the receiver only reads the list at this index when it is not 100.
     */
    public int selectedMenuItem = 100; //Initialize with unknown id
    /**
     * Vehicle type from the previous broadcast, compared case-insensitively with the new one.
     */
    private String  lastSelectedUnitType;
    private InsuredVehicleChangedReceiver mInsuredVehicleChangedReceiver;

    /**
     * Inner class, so it can replace the fragment's list, adapter and selection fields directly.
     */
    public class InsuredVehicleChangedReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String vehicleType = MyApplication.getInstance().getInsuredVehicleType();

            // Null becomes a single space so equalsIgnoreCase cannot throw. A null type on the
            // very first broadcast therefore matches the initial value, which also becomes a
            // space, and no reload happens.
            if(vehicleType == null){
                vehicleType = " ";
            }

            // the first time you install the app, lastSelectedUnitType will be null
            if(lastSelectedUnitType==null){
                lastSelectedUnitType = " ";
            }

            //Refresh list view only if a new unit has been selected
            if(!vehicleType.equalsIgnoreCase(lastSelectedUnitType))
            {
                // With single-vehicle configurations the new type is still recorded below, but the
                // list is left as it is.
                if(ConfigurationHelper.getInstance(getActivity()).supportMultipleVehicles())
                {
                    if(selectedMenuItem != 100){
                        // Saves the checked entry before the list is replaced, because the same
                        // position may hold a different entry in the new list.
                        lastSelectedItem = mNavigationObjects.get(selectedMenuItem);
                    }
                    mNavigationObjects = ConfigurationHelper.getInstance(getActivity()).getNavigationItems();

                    // A new adapter replaces the old one, so the checked state is lost until
                    // selectRow checks a row again.
                    NavigationAdapter adapter = new NavigationAdapter(getActivity());
                    adapter.addAll(mNavigationObjects);
                    getListView().setAdapter(adapter);
                    selectRow();
                }
            }
            // Updated even when nothing was reloaded, so the next broadcast is compared against
            // the latest type.
            lastSelectedUnitType = vehicleType;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(com.veldevan.aftermarket.R.layout.list, container, false);
        final SwipeRefreshLayout swipeRefreshLayout = mView.findViewById(R.id.swipe_refresh_layout);

        // Pull-to-refresh is turned off because the menu has nothing to refresh that way.
        swipeRefreshLayout.setEnabled(false);

        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mNavigationObjects = ConfigurationHelper.getInstance(getActivity()).getNavigationItems();

        // With no items, no adapter is set and no row is checked.
        if(mNavigationObjects == null){
            return;
        }
        // Row dividers come from the item layout and are hidden per row in
        // NavigationAdapter.getView.
        getListView().setDividerHeight(0);

        NavigationAdapter adapter = new NavigationAdapter(getActivity());
        adapter.addAll(mNavigationObjects);

        getListView().setAdapter(adapter);
        //Default selected item is the first fragment item
        for(int pos=0; pos<mNavigationObjects.size(); pos++)
        {
            NavigationObject navigationObject = mNavigationObjects.get(pos);
            // Example: for entries [section String, Activity, Fragment], the loop checks position
            // 2.
            if(Fragment.class.isAssignableFrom(navigationObject.itemClass))
            {
                selectRowAtPosition(pos);
                break;
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // A new receiver is created on every resume and unregistered in onPause, so broadcasts
        // arrive only while the fragment is resumed.
        mInsuredVehicleChangedReceiver = new InsuredVehicleChangedReceiver();
        // Registers through the application context's LocalBroadcastManager, the same instance
        // onPause uses to unregister.
        LocalBroadcastManager.getInstance(MyApplication.getInstance().getApplicationContext()).registerReceiver(mInsuredVehicleChangedReceiver,
                new IntentFilter("com.Scope.Driver.ACTION_VEHICLE_PICKER"));
    }

    @Override
    public void onPause(){
        super.onPause();
        LocalBroadcastManager.getInstance(MyApplication.getInstance().getApplicationContext()).unregisterReceiver(mInsuredVehicleChangedReceiver);
    }

    public void selectRowAtPosition(int position) {
        // Needs the view to exist, because getListView fails without it; the sentinel 100 is
        // ignored.
        if(!(getView()==null) && !( position == 100)){
            getListView().setItemChecked(position, true);
            selectedMenuItem = position;
        }
    }

    /**
     * Finds a row to check after a reload. Position 0 doubles as "not found", so it triggers the
     * fallback search below.
     */
    private void selectRow()
    {
        int position = 0;
        // set first activity as default whose class is not string
        if(lastSelectedItem != null) {
            for (int pos = 0; pos < mNavigationObjects.size(); pos++) {
                NavigationObject navigationObject = mNavigationObjects.get(pos);
                if (Fragment.class.isAssignableFrom(navigationObject.itemClass)) {
					// Notifications and driving exceptions stand in for each other. Both pairings
					// are tested before the plain id match, entry by entry. Example: if the last
					// selection was ScreenNotifications and ScreenDrivingExceptions sits at index
					// 2 with ScreenNotifications at 4, index 2 wins and MainActivity refreshes
					// that screen.
					if(this.lastSelectedItem.id.equals("ScreenNotifications") && navigationObject.id.equals("ScreenDrivingExceptions")){
                        // If the fragment is detached, this returns before any row is checked.
                        if(getActivity() == null){
                            return ;
                        }
                        ((MainActivity)getActivity()).forceRefreshSelectedItemWithId("ScreenDrivingExceptions");
                        position = pos;
                        break;
                    }
                    else if(this.lastSelectedItem.id.equals("ScreenDrivingExceptions") && navigationObject.id.equals("ScreenNotifications")){
						if(getActivity() == null){
							return ;
						}
                        ((MainActivity)getActivity()).forceRefreshSelectedItemWithId("ScreenNotifications");
                        position = pos;
                        break;
					}
                    else if(navigationObject.id.equals(this.lastSelectedItem.id)){
                        position = pos;
                        break;
                    }
                }
            }
            // logbook is refreshed through the activity
            if(this.lastSelectedItem.id.equals("ScreenLogbook")) {
                ((MainActivity)getActivity()).forceRefreshSelectedItemWithId("ScreenLogbook");
            }
            else if(position == 0) {
                // fall back to the first item whose class is not string
                position = 1;
                // Position 1 is kept only if every entry has a String class.
                for (int pos = 0; pos < mNavigationObjects.size(); pos++) {
                    NavigationObject navigationObject = mNavigationObjects.get(pos);
                    if (!String.class.isAssignableFrom(navigationObject.itemClass)) {
                        position = pos;
                        ((MainActivity)getActivity()).forceRefreshSelectedItemWithId(navigationObject.id);
                        break;
                    }
                }
            }
        }

        // When there was no earlier selection, row 0 is checked.
        selectRowAtPosition(position);
    }


    /**
     * Resource id 0 is passed because getView inflates its own layout for each view type.
     */
    public class NavigationAdapter extends ArrayAdapter<NavigationObject>
    {
        NavigationAdapter(Context context)
        {
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // convertView is overwritten in every case, so rows are inflated fresh on each call.
            View v = convertView;
            int itemViewType = getViewTypeForPosition(position);

            NavigationObject navigationObject = getItem(position);

            switch (itemViewType)
            {
                case 1:
                    v = LayoutInflater.from(getContext()).inflate(com.veldevan.aftermarket.R.layout.navigation_list_item, parent, false);
                    if (navigationObject != null) {
                        // An icon resource of 0 means no icon, and the layout's default image
                        // stays.
                        if (navigationObject.icon != 0) {
                            ImageView iconImageView = (ImageView) v.findViewById(com.veldevan.aftermarket.R.id.icon);
                            iconImageView.setImageResource(navigationObject.icon);
                        }
                        TextView titleTextView = (TextView) v.findViewById(com.veldevan.aftermarket.R.id.titleTextView);
                        titleTextView.setText(navigationObject.title);
                    }
                    // hide divider for the last item and items followed by a separator or section
                    View divider = v.findViewById(com.veldevan.aftermarket.R.id.divider);
                    // With 5 rows, row 4 always loses its divider, and rows 0 to 3 lose it when
                    // the next row is type 2 or 3.
                    if((position == this.getCount() - 1 || (position < this.getCount() - 1 && this.getViewTypeForPosition(position+1)>1))
                          && divider!= null){
                        divider.setVisibility(View.GONE);
                    }

                    break;

                case 2:
                    v = LayoutInflater.from(getContext()).inflate(com.veldevan.aftermarket.R.layout.navigation_separator_item, parent, false);
                    break;

                // Section header: disabled, with its click listener cleared.
                case 3:
                    v = LayoutInflater.from(getContext()).inflate(com.veldevan.aftermarket.R.layout.navigation_section_item, parent, false);
                    TextView titleTextView = (TextView)v.findViewById(com.veldevan.aftermarket.R.id.titleTextView);
                    if(navigationObject!=null) {
                        titleTextView.setText(navigationObject.title);
                    }
                    v.setEnabled(false);
                    v.setOnClickListener(null);

                    break;
            }

            return v;
        }

        @Override
        public int getViewTypeCount() {
            // Matches the three layouts getView inflates.
            return 3;
        }

        /**
         * Null item or detached fragment gives 2 (separator). A Fragment or Activity class gives
         * 1. A String class with an empty title gives 2. Any other String title gives 3 (header),
         * except the action_logout, action_tiq_app and action_claim strings, which stay 1 so they
         * appear as tappable rows. Any other class gives 2.
         */
        private int getViewTypeForPosition(int position) {
            int viewType = 1;//List Item
            NavigationObject navigationObject = getItem(position);
            if (navigationObject == null || getActivity() == null) {
                return 2;
            }
            if (Fragment.class.isAssignableFrom(navigationObject.itemClass) || Activity.class.isAssignableFrom(navigationObject.itemClass)) {
                viewType = 1;
            } else if (String.class.isAssignableFrom(navigationObject.itemClass)) {
                if (navigationObject.title.equals(""))
                    return 2;
                else if(!navigationObject.title.equals(getActivity().getString(com.veldevan.aftermarket.R.string.action_logout)) && !navigationObject.title.equals(getActivity().getString(com.veldevan.aftermarket.R.string.action_tiq_app)) && !navigationObject.title.equals(getActivity().getString(com.veldevan.aftermarket.R.string.action_claim)))
                    viewType = 3;
            }
            else {
                viewType = 2;
            }

            return viewType;
        }

    }
}
