/*
 * Post-processes every view inflated through a ViewPump chain. After normal inflation, text views
 * whose android:textStyle matches the bold or italic constant get the matching font path from the
 * app's string resources, applied through Calligraphy.
 */
package com.veldevan.aftermarket.utils;

import android.content.res.TypedArray;
import android.text.TextUtils;
import android.widget.TextView;

import com.veldevan.aftermarket.R;

import io.github.inflationx.calligraphy3.CalligraphyUtils;
import io.github.inflationx.viewpump.InflateResult;
import io.github.inflationx.viewpump.Interceptor;

public class CustomFontInterceptor implements Interceptor {

    /**
     * These are compared against the string form of android:textStyle read from the view's layout
     * attributes.
     */
    private static final String TEXT_STYLE_BOLD = "0x1";
    private static final String TEXT_STYLE_ITALIC = "0x2";

    private static final int[] attrsToFind = {
            android.R.attr.textStyle
    };

    @Override
    public InflateResult intercept(Chain chain) {
        InflateResult result = chain.proceed(chain.request());

        // FontView instances keep their own font and skip the textStyle lookup.
        if (result.view() instanceof FontView) {
            // using this view font
            return result;
        }

        if (result.view() instanceof TextView) {
            TypedArray styledAttrs = result.context().obtainStyledAttributes(result.attrs(), attrsToFind);

            String textStyle = styledAttrs.getString(0);


            // Without a textStyle attribute the view is returned unchanged. The TypedArray is
            // recycled on this early return as well as on the main path.
            if (TextUtils.isEmpty(textStyle)) {
                styledAttrs.recycle();
                return result;
            }

            TextView tv = (TextView) result.view();

            // Any other textStyle string leaves the font chosen at inflation.
            switch (textStyle) {
                case TEXT_STYLE_BOLD:
                    CalligraphyUtils.applyFontToTextView(chain.request().context(), tv, chain.request().context().getString(R.string.font_path_bold));
                    break;
                case TEXT_STYLE_ITALIC:
                    CalligraphyUtils.applyFontToTextView(chain.request().context(), tv, chain.request().context().getString(R.string.font_path_italic));
                    break;
            }

            styledAttrs.recycle();
        }

        return result;
    }
}
