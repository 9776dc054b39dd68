/*
 * Hosts two child screens, TeenSafetyFragment and AreaNotificationFragment, switched by a
 * two-button RadioGroup. Each switch creates a new child, stores it in mCurrentFragment and swaps
 * it into R.id.layout through the child fragment manager, adding the change to the back stack.
 * Options menu selections are passed on to whichever child is current.
 */
package com.veldevan.aftermarket.app;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.veldevan.aftermarket.R;

public class NotificationFragment extends Fragment {
    /**
     * Last child placed in the container; options menu events are forwarded to it.
     */
    private Fragment mCurrentFragment;

    public NotificationFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_notification, container, false);

        // Without this, onOptionsItemSelected is not called for this fragment.
        setHasOptionsMenu(true);

        // segmented control
        RadioGroup segmentedControl = (RadioGroup)v.findViewById(R.id.segmented_control);
        segmentedControl.setOnCheckedChangeListener(segmentedCheckedListener);

        // default
        mCurrentFragment = new TeenSafetyFragment();
        replaceFragment(mCurrentFragment);
        return v;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The child's result is not used, and false is returned in every case.
        if(mCurrentFragment instanceof AreaNotificationFragment) {
            mCurrentFragment.onOptionsItemSelected(item);
        } else if(mCurrentFragment instanceof TeenSafetyFragment) {
            mCurrentFragment.onOptionsItemSelected(item);
        }

        return false;
    }

    // =============================================================================================
    // UI Callbacks
    // =============================================================================================

    RadioGroup.OnCheckedChangeListener segmentedCheckedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            // Each check creates a new child instance rather than reusing the earlier one.
            if (checkedId == R.id.segmented_1) {
                mCurrentFragment = new TeenSafetyFragment();
                replaceFragment(mCurrentFragment);
            }

            if (checkedId == R.id.segmented_2) {

                mCurrentFragment = new AreaNotificationFragment();
                replaceFragment(mCurrentFragment);
            }
        }
    };

    // =============================================================================================
    // Private
    // =============================================================================================

    private void replaceFragment(Fragment fragment) {

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        // A newly created fragment is not yet added, so the replace branch runs for every call
        // made in this class.
        if ( !fragment.isAdded() ) {
            try {
                transaction.replace(R.id.layout, fragment);
                // Each switch is pushed onto the child back stack, so Back steps through earlier
                // segments.
                transaction.addToBackStack(null);
                transaction.commit();
            }
            catch (Exception e) {
                // Commit failures, such as committing after the state has been saved, are logged
                // and do not crash.
                Log.e("NotificationFragment", "replaceFragment failed: " + e.getLocalizedMessage());
            }
        } else {
            transaction.show(fragment);
        }
    }
}
