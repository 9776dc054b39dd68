// Stand-in for Jake Wharton's ViewPagerIndicator (com.viewpagerindicator.PageIndicator), which no registry here serves
// for AndroidX: an indicator that follows a ViewPager.
package com.viewpagerindicator;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager view);

    /** The listener is told of the pager's page changes, through the indicator. */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
