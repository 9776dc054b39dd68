package com.veldevan.aftermarket.app;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages its content horizontally (the trip details overlay).
 */
public class HorizontalPager extends ViewPager {

    public HorizontalPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
