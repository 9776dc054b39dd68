package com.veldevan.aftermarket.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.veldevan.aftermarket.R;

/**
 * A TextView showing an icon glyph (the R.string.icon_* texts). Its default style is the theme's
 * fontViewStyle, which is also where the custom-font setup gives it its own font.
 */
public class FontView extends TextView {
    public FontView(Context context) {
        this(context, null);
    }

    public FontView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.fontViewStyle);
    }

    public FontView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
