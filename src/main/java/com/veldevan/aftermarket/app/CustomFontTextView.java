package com.veldevan.aftermarket.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose CustomFont font name (index 0), unless absent or "default", is loaded from
 * assets/fonts/<name>.
 */
public class CustomFontTextView extends TextView {
    public CustomFontTextView(Context context) {
        super(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(CustomFontButton.customFont(context, attrs, getTypeface()));
    }
}
