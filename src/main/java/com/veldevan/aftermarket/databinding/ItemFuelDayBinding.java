/*
 * Wraps the item_fuel_day layout, whose root is itself a TextView with no children to look up, so
 * binding needs only the root.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class ItemFuelDayBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private ItemFuelDayBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFuelDayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFuelDayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_fuel_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Unlike the other bindings, this one has no id lookup and no missing-view message. The
     * explicit null check throws a NullPointerException named rootView, and a root of any type
     * other than TextView fails with ClassCastException at the cast.
     */
    @NonNull
    public static ItemFuelDayBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ItemFuelDayBinding((TextView) rootView);
    }
}
