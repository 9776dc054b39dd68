package com.veldevan.aftermarket.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The navigation row icon. Its tint is the one the layout sets (android:tint), applied to
 * whichever image the row sets.
 */
public class TintedImageView extends ImageView {
    public TintedImageView(Context context) {
        super(context);
    }

    public TintedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
