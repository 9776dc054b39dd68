/*
 * Hosts a two-segment switch that swaps a child fragment inside R.id.layout between
 * DriverRatingFragment and ScoreHistoryFragment. onCreateView always starts on
 * DriverRatingFragment. Each segment change builds a fresh fragment and puts it in place through
 * the child fragment manager.
 */
package com.veldevan.aftermarket.app;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.veldevan.aftermarket.R;

public class ScoreSwitchFragment extends Fragment
{
    private static final String TAG = "ScoreSwitchFragment";
    private Fragment mCurrentFragment;

    public ScoreSwitchFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_score_switch, null);
        RadioGroup radioGroup = (RadioGroup) rootView.findViewById(R.id.segmented_control);
        radioGroup.setOnCheckedChangeListener(segmentedCheckedListener);
        mCurrentFragment = new DriverRatingFragment();
        replaceFragment(mCurrentFragment);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the visible case is passed on to the current child; a hidden hint is not forwarded.
        if (isVisibleToUser && mCurrentFragment != null)
        {
            mCurrentFragment.setUserVisibleHint(true);
        }
    }

    RadioGroup.OnCheckedChangeListener segmentedCheckedListener = new RadioGroup.OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId)
        {
            // Each selection creates a new fragment, so a segment's earlier state is not reused,
            // and an id matching neither segment changes nothing.
            if (checkedId == R.id.segmented_1)
            {
                mCurrentFragment = new DriverRatingFragment();
                replaceFragment(mCurrentFragment);
            }

            if (checkedId == R.id.segmented_2)
            {
                mCurrentFragment = new ScoreHistoryFragment();
                replaceFragment(mCurrentFragment);
            }
        }
    };

    private void replaceFragment(Fragment fragment)
    {
        if (fragment == null)
            return;

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // A freshly created fragment is not yet added, so the callers in this class always take
        // the replace path. An exception from replace or commit is logged and not rethrown.
        if (!fragment.isAdded())
        {
            try
            {
                transaction.replace(R.id.layout, fragment);
                transaction.commit();
            }
            catch (Exception ex)
            {
                Log.e(TAG, "ReplaceFragment error:" + ex.getLocalizedMessage());
            }
        }
        else
        {
            transaction.show(fragment);
        }
    }
}
