/*
 * Binds the item_bluetooth_header layout, a LinearLayout root with one TextView looked up by id.
 * Both inflate methods funnel into bind, which either returns a binding holding the two views or
 * throws when the text view is missing.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class ItemBluetoothHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleTextView;

    private ItemBluetoothHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBluetoothHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches here, and addView does so only when attachToParent is true,
     * which then requires a non-null parent.
     */
    @NonNull
    public static ItemBluetoothHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_bluetooth_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The single lookup is the only check. A root that is not a LinearLayout fails at the cast
     * when the binding is built, and a title view of another widget type fails with
     * ClassCastException at its assignment.
     */
    @NonNull
    public static ItemBluetoothHeaderBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            // The id is taken from com.veldevan.heritage.R. The Bluetooth item binding looks up the
            // same id in its own layout.
            id = com.veldevan.heritage.R.id.title_textView;
            TextView titleTextView = rootView.findViewById(id);
            if (titleTextView == null) {
                break missingId;
            }

            return new ItemBluetoothHeaderBinding((LinearLayout) rootView, titleTextView);
        }
        // Only reachable after the break, so at this point id is the title view's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
