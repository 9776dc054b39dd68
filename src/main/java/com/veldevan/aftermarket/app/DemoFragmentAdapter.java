/*
 * Pager adapter that makes one DemoItemFragment per list entry and passes the entry as the "image"
 * int argument. The page count is the list size.
 */
package com.veldevan.aftermarket.app;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class DemoFragmentAdapter extends FragmentPagerAdapter {
    private ArrayList mImages;

    public DemoFragmentAdapter(FragmentManager fm, ArrayList images) {
        super(fm);

        mImages = images;
    }

    @Override
    public Fragment getItem(int position) {
        DemoItemFragment fragment = new DemoItemFragment();

        Bundle args = new Bundle();
        // Each element must be an Integer, or this cast throws ClassCastException.
        args.putInt("image", (Integer) mImages.get(position));
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getCount() {
        return mImages.size();
    }
}
