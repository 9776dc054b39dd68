/*
 * Binds the item_bluetooth_item layout, a LinearLayout root holding one TextView, along the same
 * inflate-then-bind path as the header binding. bind returns a binding only when the title view is
 * found, and otherwise throws a NullPointerException naming the id.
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

public final class ItemBluetoothItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleTextView;

    private ItemBluetoothItemBinding(@NonNull LinearLayout rootView,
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
    public static ItemBluetoothItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. When a parent is given, the inflater
     * can take the root's layout params from it even though addView runs only on request.
     */
    @NonNull
    public static ItemBluetoothItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_bluetooth_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Keeps no cached state: each call does a fresh lookup on rootView and builds a new binding,
     * so binding the same root twice gives two instances that share the same views.
     */
    @NonNull
    public static ItemBluetoothItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            // The id comes from com.veldevan.heritage.R. If this view is missing, the break reports
            // its resource name.
            id = com.veldevan.heritage.R.id.title_textView;
            TextView titleTextView = rootView.findViewById(id);
            if (titleTextView == null) {
                break missingId;
            }

            return new ItemBluetoothItemBinding((LinearLayout) rootView, titleTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
