/*
 * Fragment with no views or behaviour of its own; it exposes a broadcast action constant and a
 * static logout method whose body is empty, so calling logout has no effect.
 */
package com.veldevan.aftermarket.app;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * | Name: BeaconsFragment <br>
 */
public class BeaconsFragment extends Fragment {

    public static final String IBEACON_LOW_BATTERY_BROADCAST = "";

    // ****************************************************************************
    // Public methods
    // ****************************************************************************
    // -------------------------------------------------------------------------
    // logout
    // -------------------------------------------------------------------------
    public static void logout(Context context) {
    }
}
