/*
 * Produces tinted copies of drawable resources, either as a Drawable with a source-in colour
 * filter or as a mutable Bitmap passed through a lighting filter. Both static methods resolve the
 * colour resource through ContextCompat.
 */
package com.veldevan.aftermarket.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

public class ColorHelper {
    private static ColorHelper instance;

    public static ColorHelper getInstance() {
        if (instance == null) {
            instance = new ColorHelper();
        }

        return instance;
    }

    /**
     * Loads the drawable with the context theme on Lollipop and later, then mutates it so the
     * filter does not spread to other users of the resource's shared state; SRC_IN keeps the
     * drawable's alpha shape and replaces its colours with the tint.
     */
    public static Drawable tintedDrawable(Context context, @DrawableRes int drawableResId, @ColorRes int colorResId) {
        Drawable drawable = null;

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = context.getResources().getDrawable(drawableResId, context.getTheme());
        } else {
            drawable = context.getResources().getDrawable(drawableResId);
        }

        if (drawable != null) {
            drawable = drawable.mutate();
            drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, colorResId), PorterDuff.Mode.SRC_IN));
        }

        return drawable;
    }

    public static Bitmap tintedBitmap(Context context, @DrawableRes int drawableResId, @ColorRes int colorResId) {
        // The decoded resource is copied as a mutable ARGB_8888 bitmap because a Canvas can only
        // draw onto a mutable bitmap.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableResId).copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(ContextCompat.getColor(context, colorResId));

        // The lighting filter multiplies each RGB channel by the tint's matching channel, so white
        // pixels take the tint colour and black pixels stay close to black.
        paint.setColorFilter(new LightingColorFilter(ContextCompat.getColor(context, colorResId), 1));
        Canvas canvas = new Canvas(bitmap);
        // Drawing the bitmap onto a canvas backed by itself applies the filter in place, so the
        // returned copy holds the tinted pixels.
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return bitmap;
    }
}
