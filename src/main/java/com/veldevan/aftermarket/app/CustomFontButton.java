/*
 * Two constructors build a Button, and only the XML one reads the font attribute. That constructor
 * replaces the Button's typeface with one built from the named asset file. CustomFontTextView
 * shares the static helper.
 */
package com.veldevan.aftermarket.app;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.veldevan.aftermarket.R;

/**
 * A Button whose CustomFont font name (index 0), unless absent or "default", is loaded from
 * assets/fonts/<name>.
 */
public class CustomFontButton extends Button {
    public CustomFontButton(Context context) {
        super(context);
    }

    public CustomFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(customFont(context, attrs, getTypeface()));
    }

    static Typeface customFont(Context context, AttributeSet attrs, Typeface current) {
        TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFont);
        String fontName = attributeArray.getString(R.styleable.CustomFont_fontName);
        // This runs before any return, so the TypedArray is recycled on every path, including the
        // early return for a missing or default name.
        attributeArray.recycle();
        if (fontName == null || fontName.equals("default")) {
            return current;
        }
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
    }
}
