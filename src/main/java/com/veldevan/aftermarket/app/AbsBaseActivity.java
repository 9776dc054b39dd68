package com.veldevan.aftermarket.app;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.veldevan.aftermarket.utils.NewUtilsKt;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * | Name: AbsBaseActivity <br>
 *
 * This class implements specific methods or processing for AbsBaseActivity functionality
 */
public abstract class AbsBaseActivity extends AppCompatActivity {
    /**
     * Wraps the base context only when custom fonts are on, so ViewPump's inflation hook applies
     * to every activity extending this class.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        if (NewUtilsKt.appUsesCustomFonts()) {
            super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
        } else {
            super.attachBaseContext(newBase);
        }
    }
}
