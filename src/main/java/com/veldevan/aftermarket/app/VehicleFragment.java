/*
 * Lists the user's insured vehicles and lets the user pick the active one. loadVehicles reads
 * every vehicle from the local InsuredVehicleTable and builds display rows in mVehiclesList, with
 * section labels between groups. It hands those rows to NavigationAdapter, which picks a layout
 * for each row type. A tap maps the list position back into mVehiclesList, makes that vehicle
 * current on MyApplication, sends a local broadcast and asks MainActivity to refresh its
 * navigation. Swipe-to-refresh is passed to MainActivity.reloadVehiclesList, and loadVehicles
 * stops the spinner when it finishes.
 */
package com.veldevan.aftermarket.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ListFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.veldevan.aftermarket.app.shares_screen.SharesActivity;
import com.veldevan.aftermarket.dal.InsuredVehicleTable;
import com.veldevan.aftermarket.utils.ConfigurationHelper;
import com.veldevan.heritage.R;
import com.veldevan.portalapiclient.PortalApiClient;
import com.veldevan.portalapiclient.models.InsuredVehicle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Vehicles list
 */
public class VehicleFragment extends ListFragment
{
    /**
     * Rows in display order; the click listener indexes this list by list position, so it must
     * hold the same items, in the same order, as the adapter that loadVehicles builds from it.
     */
    private List<VehicleListRow> mVehiclesList;
    /**
     * Stays null until onCreateView runs, which is why loadVehicles checks it before stopping the
     * spinner.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mView =  inflater.inflate(com.veldevan.aftermarket.R.layout.list, container, false);

        mSwipeRefreshLayout = mView.findViewById(R.id.swipe_refresh_layout);
        // The refresh itself only happens when the host is MainActivity; other hosts get no reload
        // from this listener.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                FragmentActivity activity = getActivity();
                if (activity instanceof MainActivity)
                    ((MainActivity)activity).reloadVehiclesList();
            }
        });

        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Loading happens here rather than in onCreateView because it needs both getListView() and
        // an attached activity.
        loadVehicles();
        // Vehicle rows draw their own divider view, so the list's built-in divider is turned off.
        this.getListView().setDividerHeight(0);

        this.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {
                if(getActivity() == null)
                    return;

                // Label rows carry a null vehicle, so a tap on one skips selection and only shows
                // the content.
                InsuredVehicle insuredVehicle = mVehiclesList.get(position).getVehicle();

                // A vehicle is switched only when its policy vehicle unit id differs from the
                // current one; tapping the current vehicle just closes the list.
                if(insuredVehicle != null
                        && MyApplication.getInstance().getInsuredVehicleId() != insuredVehicle.getPolicyVehicleUnitId())
                {
                    MyApplication.getInstance().setInsuredVehicle(insuredVehicle);

                    Intent intent = new Intent("com.Scope.Driver.ACTION_VEHICLE_PICKER");

                    // LocalBroadcastManager delivers the intent only to receivers inside this
                    // process.
                    LocalBroadcastManager.getInstance(MyApplication.getInstance().getApplicationContext()).sendBroadcast(intent);

                    ((MainActivity)getActivity()).readNavigationObjects();
                }

                ((MainActivity)getActivity()).menu.showContent();
            }
        });
    }

    /**
     * Rebuilds the rows, a new adapter and the checked row from scratch on each call. It does
     * nothing while the fragment has no activity.
     */
    public void loadVehicles()
    {
        if (getActivity() == null)
            return;

        this.mVehiclesList = new ArrayList<>();

        InsuredVehicleTable table = new InsuredVehicleTable(MyApplication.getInstance());
        InsuredVehicle[] vehicleArray = table.getAll();
        // The table is disposed right after the read; only the returned array is used after this.
        table.dispose();

        // The API client's vehicle list is filled from the local table only when it has none, so
        // an existing list is left as it is.
        if (PortalApiClient.getInstance().getInsuredVehiclesList() == null) {
            PortalApiClient.getInstance().setInsuredVehicles(Arrays.asList(vehicleArray));
        }

        // With sharing on, vehicles on which the user has every permission go under the first
        // label and all others go under the shared label.
        if (ConfigurationHelper.getInstance(this.getContext()).isVehicleSharingEnabled())
        {
            List<InsuredVehicle> myVehicles = new ArrayList<>();
            List<InsuredVehicle> sharedVehicles = new ArrayList<>();

            for (InsuredVehicle vehicle : vehicleArray)
            {
                if (vehicle.userHasAllPermissionsGranted())
                    myVehicles.add(vehicle);
                else
                    sharedVehicles.add(vehicle);
            }

            // The first label is added even when the user owns no vehicles.
            mVehiclesList.add(new VehicleListRow(getString(com.veldevan.aftermarket.R.string.vehicles), VehicleListRow.ROW_TYPE_MY_VEHICLES_LABEL, null));

            for (InsuredVehicle vehicle : myVehicles)
            {
                mVehiclesList.add(new VehicleListRow(vehicle.getFullFriendlyName(), VehicleListRow.ROW_TYPE_VEHICLE, vehicle));
            }

            // The shared section and its label appear only when at least one shared vehicle
            // exists.
            if (!sharedVehicles.isEmpty())
            {
                mVehiclesList.add(new VehicleListRow(getString(com.veldevan.aftermarket.R.string.shared_with_you), VehicleListRow.ROW_TYPE_SHARED_VEHICLES_LABEL, null));

                for (InsuredVehicle vehicle : sharedVehicles)
                {
                    mVehiclesList.add(new VehicleListRow(vehicle.getFullFriendlyName(), VehicleListRow.ROW_TYPE_VEHICLE, vehicle));
                }
            }
        }
        else
        {
            mVehiclesList.add(new VehicleListRow(getString(com.veldevan.aftermarket.R.string.vehicles), VehicleListRow.ROW_TYPE_MY_VEHICLES_LABEL, null));
            for (InsuredVehicle vehicle : vehicleArray)
            {
                mVehiclesList.add(new VehicleListRow(vehicle.getFullFriendlyName(), VehicleListRow.ROW_TYPE_VEHICLE, vehicle));
            }
        }

        // Select selected vehicle in a list
        int vehicleId = MyApplication.getInstance().getInsuredVehicleId();
        // Defaults to row 1, the first row after the leading label. The loop keeps the last match:
        // with rows [label, A, B, shared label, C] and C current, selectedRow is 4.
        int selectedRow = 1;
        for (int i=0;i<mVehiclesList.size();++i) {
            VehicleListRow row = mVehiclesList.get(i);
            if (row.getVehicle() != null) {
                if (row.getVehicle().getPolicyVehicleUnitId() == vehicleId)
                {
                    selectedRow = i;
                }
            }
        }
        // A fresh adapter replaces any earlier one, so repeated loads never append to old rows.
        NavigationAdapter adapter = new NavigationAdapter(getActivity());
        adapter.addAll(mVehiclesList);
        getListView().setAdapter(adapter);
        getListView().setItemChecked(selectedRow, true);

        // Tell the swipe-to-refresh layout that we're done
        if (mSwipeRefreshLayout != null) {
            // Clears the spinner started by a swipe, now that the rows are rebuilt.
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * One list entry: its text, its row type, and its vehicle, which is null for label rows.
     */
    private static class VehicleListRow
    {
        /**
         * These values also serve as adapter view types, so they must stay in the range 0 to
         * getViewTypeCount() - 1.
         */
        static final int ROW_TYPE_MY_VEHICLES_LABEL = 0;
        static final int ROW_TYPE_SHARED_VEHICLES_LABEL = 1;
        static final int ROW_TYPE_VEHICLE = 2;
        private String mText;
        private int mType;
        private InsuredVehicle mVehicle;

        VehicleListRow(String text, int type, InsuredVehicle vehicle){
            mText = text;
            mType = type;
            mVehicle = vehicle;
        }

        String getText(){
            return mText;
        }

        int getType(){
            return mType;
        }

        InsuredVehicle getVehicle() {
            return mVehicle;
        }
    }

    /**
     * The resource id is 0 because getView inflates its own layout for each row type.
     */
    public class NavigationAdapter extends ArrayAdapter<VehicleListRow>{
        NavigationAdapter(Context context){
            super(context, 0);
        }

        @Override
        public int getViewTypeCount(){
            // Matches the three row-type constants, so a recycled convertView always comes from a
            // row of the same type.
            return 3;
        }

        @Override
        public int getItemViewType(int position){
            return getItem(position).getType();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent){
            VehicleListRow object = getItem(position);
            if (object != null) {
                switch (object.getType()) {
                    case VehicleListRow.ROW_TYPE_MY_VEHICLES_LABEL: {
                        if (convertView == null) {
                            LayoutInflater inflater = LayoutInflater.from(getContext());
                            convertView = inflater.inflate(com.veldevan.aftermarket.R.layout.navigation_section_item, parent, false);
                        }
                        ((TextView) convertView.findViewById(com.veldevan.aftermarket.R.id.titleTextView)).setText(object.getText());

                        // Only the first label gets the shares button, which opens SharesActivity,
                        // and only when vehicle sharing is enabled.
                        if (ConfigurationHelper.getInstance(this.getContext()).isVehicleSharingEnabled())
                        {
                            TextView sharesButton = convertView.findViewById(com.veldevan.aftermarket.R.id.shares_button);
                            if (sharesButton != null)
                            {
                                sharesButton.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View view)
                                    {
                                        Intent intent = new Intent(getContext(), SharesActivity.class);
                                        startActivity(intent);
                                    }
                                });
                                sharesButton.setVisibility(View.VISIBLE);
                            }
                        }

                        // Label rows are marked disabled and lose any click listener set on a
                        // recycled view.
                        convertView.setEnabled(false);
                        convertView.setOnClickListener(null);
                        break;
                    }
                    case VehicleListRow.ROW_TYPE_SHARED_VEHICLES_LABEL: {
                        if (convertView == null) {
                            LayoutInflater inflater = LayoutInflater.from(getContext());
                            convertView = inflater.inflate(com.veldevan.aftermarket.R.layout.navigation_section_item, parent, false);
                        }
                        ((TextView) convertView.findViewById(com.veldevan.aftermarket.R.id.titleTextView)).setText(object.getText());
                        convertView.setEnabled(false);
                        convertView.setOnClickListener(null);
                        break;
                    }
                    case VehicleListRow.ROW_TYPE_VEHICLE: {
                        if (convertView == null) {
                            LayoutInflater inflater = LayoutInflater.from(getContext());
                            convertView = inflater.inflate(com.veldevan.aftermarket.R.layout.vehicles_list_item, parent, false);
                        }
                        ((TextView) convertView.findViewById(com.veldevan.aftermarket.R.id.title_text_view)).setText(object.getText());

                        View divider = convertView.findViewById(com.veldevan.aftermarket.R.id.divider);
                        if (divider != null)
                            divider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
                        break;
                    }
                }
            }
            return convertView;
        }
    }

}
