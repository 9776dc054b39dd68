/*
 * Binds the item_fuel_start layout, a LinearLayout root holding one image view and one text view,
 * and returns both children with the root in one binding. inflate passes its root to bind, which
 * throws with the name of the missing id if either child is absent.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class ItemFuelStartBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivGasStation;

    @NonNull
    public final TextView tvAmount;

    private ItemFuelStartBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGasStation,
            @NonNull TextView tvAmount) {
        this.rootView = rootView;
        this.ivGasStation = ivGasStation;
        this.tvAmount = tvAmount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFuelStartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches here, and addView attaches only on request, which needs a
     * non-null parent.
     */
    @NonNull
    public static ItemFuelStartBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_fuel_start, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * iv_gas_station is checked before tv_amount, so when both are absent the message names
     * iv_gas_station. A root that is not a LinearLayout throws ClassCastException when the binding
     * is built.
     */
    @NonNull
    public static ItemFuelStartBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.iv_gas_station;
            ImageView ivGasStation = rootView.findViewById(id);
            if (ivGasStation == null) {
                break missingId;
            }

            id = R.id.tv_amount;
            TextView tvAmount = rootView.findViewById(id);
            if (tvAmount == null) {
                break missingId;
            }

            return new ItemFuelStartBinding((LinearLayout) rootView, ivGasStation, tvAmount);
        }
        // Runs only after a break, and names the view whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
