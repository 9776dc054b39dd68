/*
 * Hosts a two-segment radio control that swaps the child fragment shown in R.id.layout. Segment 1
 * reflectively instantiates the unsent-trip fragment class from SmartDriveHelper and passes it a
 * TRIP_JOINING_ALLOWED argument from configuration. Segment 2 creates a new TripFragment.
 * onCreateView shows the segment 1 content immediately, and while Flurry is enabled a timed
 * "Logbook Screen" event runs from onStart to onStop.
 */
package com.veldevan.aftermarket.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.flurry.android.FlurryAgent;
import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.utils.ConfigurationHelper;
import com.veldevan.aftermarket.utils.SmartDriveHelper;

public class TripSwitchFragment extends Fragment {
    private static final String TAG = "TripSwitchFragment";
    /**
     * The child last placed in R.id.layout; setUserVisibleHint forwards visibility to it.
     */
    private Fragment mCurrentFragment;

    RadioGroup.OnCheckedChangeListener segmentedCheckedListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            if (checkedId == R.id.segmented_1) {
                try {
                    // The class from SmartDriveHelper needs an accessible no-argument constructor;
                    // if instantiation throws, the trace is printed and mCurrentFragment keeps its
                    // earlier value.
                    mCurrentFragment = (Fragment) SmartDriveHelper.INSTANCE.getUnsentTripFragment().newInstance();
                } catch (java.lang.InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                Bundle args = new Bundle();
                // The flag is read from configuration again each time this segment is selected.
                args.putBoolean("TRIP_JOINING_ALLOWED", ConfigurationHelper.getInstance(getActivity()).isTripJoiningEnabled());
                mCurrentFragment.setArguments(args);
                replaceFragment(mCurrentFragment);
            }
            if (checkedId == R.id.segmented_2) {
                // A fresh TripFragment on every selection, so no state from an earlier one carries
                // over.
                mCurrentFragment = new TripFragment();
                replaceFragment(mCurrentFragment);
            }
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_trip_switch, container, false);
        RadioGroup rg = view.findViewById(R.id.segmented_control);
        rg.setOnCheckedChangeListener(segmentedCheckedListener);

        try {
            // Same creation as segment 1, done here so its content appears when the view is
            // created without waiting for a checked-change event.
            mCurrentFragment = (Fragment) SmartDriveHelper.INSTANCE.getUnsentTripFragment().newInstance();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        Bundle args = new Bundle();
        args.putBoolean("TRIP_JOINING_ALLOWED", ConfigurationHelper.getInstance(getActivity()).isTripJoiningEnabled());
        mCurrentFragment.setArguments(args);
        replaceFragment(mCurrentFragment);
        
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (ConfigurationHelper.getInstance(requireActivity()).isFlurryEnabled()) {
            FlurryAgent.logEvent("Logbook Screen", true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (ConfigurationHelper.getInstance(requireActivity()).isFlurryEnabled()) {
            FlurryAgent.endTimedEvent("Logbook Screen");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only true hints are forwarded; hiding this fragment never passes false to the child.
        if (isVisibleToUser && mCurrentFragment != null) {
            mCurrentFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    private void replaceFragment(Fragment fragment) {
        if(fragment != null) {
            FragmentManager manager = getChildFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();

            // replace swaps out whatever child occupies R.id.layout; any exception from replace or
            // commit, such as committing after state has been saved, is swallowed.
            if(!fragment.isAdded()) {
                try {
                    transaction.replace(R.id.layout, fragment);
                    transaction.commit();
                } catch (Exception e) {}
            } else {
                transaction.show(fragment);
            }
        }
    }
}
