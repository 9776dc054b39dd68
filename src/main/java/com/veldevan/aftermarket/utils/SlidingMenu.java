/*
 * Extends the library's SlidingMenu: the constructors pass through unchanged, and attaching in
 * window mode on Lollipop and later also sets a system UI layout flag.
 */
package com.veldevan.aftermarket.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class SlidingMenu extends com.jeremyfeinstein.slidingmenu.lib.SlidingMenu{

    public SlidingMenu(Context context) {
        super(context);
    }

    public SlidingMenu(Activity activity, int slideStyle) {
        super(activity, slideStyle);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void attachToActivity(Activity activity, int slideStyle, boolean actionbarOverlay) {
        super.attachToActivity(activity, slideStyle, actionbarOverlay);

        // The flag applies only to SLIDING_WINDOW on API 21 and later. Other styles and older
        // versions keep the library's behaviour.
        if(slideStyle == SLIDING_WINDOW && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lay out content as if the navigation bar were hidden.
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }
}
