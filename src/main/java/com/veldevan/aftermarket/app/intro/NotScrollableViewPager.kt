package com.veldevan.aftermarket.app.intro

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * Page changes happen only through setCurrentItem, which the intro buttons trigger.
 */
class NotScrollableViewPager : ViewPager {
    constructor(context: Context) : super(context)
    /**
     * This constructor is needed for inflating the pager from XML.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Returning false in both handlers means touch events are never consumed, so child views still
     * receive them.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Never allow swiping to switch between pages
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Never allow swiping to switch between pages
        return false
    }
}
