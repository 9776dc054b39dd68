/*
 * Supplies a pager with one ScoreFragment per DrivingSummary, pairing position i with
 * mScoreData[i] and mSpans[i]. It keeps an array of the live fragments so that new score data can
 * be pushed into them.
 */
package com.veldevan.aftermarket.app;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.veldevan.aftermarket.models.DrivingSummary;

/**
 * Pager adapter for the score fragments.
 */
public class ScoreFragmentAdapter extends FragmentPagerAdapter {

    /**
     * mSpans needs at least as many entries as mScoreData, since getCount uses the score array's
     * length.
     */
    private DrivingSummary.Span[] mSpans;
    private DrivingSummary[] mScoreData;
    private ScoreFragment[] mFragments;

    public ScoreFragmentAdapter(FragmentManager fm, DrivingSummary.Span[] spans, DrivingSummary[] scoreData) {
        super(fm);
        mSpans = spans;
        mScoreData = scoreData;
        mFragments = new ScoreFragment[getCount()];
    }

    @Override
    public Fragment getItem(int position) {
            if (mFragments[position] == null) {
                mFragments[position] = ScoreFragment.newInstance(mScoreData[position], mSpans[position]);
            }
            return  mFragments[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The fragment manager can return a fragment it restored instead of calling getItem, so
        // the returned one is recorded here; that way update reaches the page actually shown.
        Object item = super.instantiateItem(container, position);
        if (item instanceof ScoreFragment) {
            mFragments[position] = (ScoreFragment) item;
        }
        return item;
    }

    @Override
    public int getCount() {
        return mScoreData.length;
    }

    public void setScoreData(DrivingSummary[] scoreData) {
        // An array of a different length is ignored because the fragment cache was sized for the
        // original count; for example, 3 pages with 4 new summaries leaves everything unchanged.
        if (scoreData.length == mScoreData.length) {
            mScoreData = scoreData;
            update();
        }
    }

    public DrivingSummary getScoreData(int span) {
        // A position at or past the end gives null; a negative one throws
        // ArrayIndexOutOfBoundsException.
        if (span < mScoreData.length )
            return mScoreData[span];
        return null;
    }

    private void update() {
        for (int i = 0; i < mFragments.length; i++) {
            // Slots with no fragment or no summary are skipped; a fragment created later gets the
            // new data through getItem.
            if (mFragments[i] != null && mScoreData[i] != null) {
                mFragments[i].setScore(mScoreData[i]);
                mFragments[i].refresh();
            }
        }
    }
}
