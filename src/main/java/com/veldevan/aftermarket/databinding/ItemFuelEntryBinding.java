/*
 * Binds the item_fuel_entry layout, a SwipeLayout root with eleven child views found by id, into
 * one object, and exposes the root both through getRoot and as the swipe field. The two inflate
 * methods hand the inflated root to bind. bind resolves the children in a fixed order and either
 * returns a binding with all of them non-null or throws naming the first id it could not find.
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

import com.daimajia.swipe.SwipeLayout;
import com.veldevan.aftermarket.R;

public final class ItemFuelEntryBinding implements ViewBinding {
    @NonNull
    private final SwipeLayout rootView;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final ImageView ivDollar;

    @NonNull
    public final ImageView ivGasStation;

    @NonNull
    public final ImageView ivRemove;

    @NonNull
    public final View line;

    @NonNull
    public final LinearLayout mainLayout;

    /**
     * Same object as rootView, because bind fills it by casting the root rather than by a lookup.
     */
    @NonNull
    public final SwipeLayout swipe;

    @NonNull
    public final TextView tvAmount;

    @NonNull
    public final TextView tvCost;

    @NonNull
    public final TextView tvCostPerLitre;

    @NonNull
    public final TextView tvLitrePerKm;

    @NonNull
    public final TextView tvOdometer;

    /**
     * Private. bind is the only caller and passes every view after its null check, with swipe and
     * rootView being the same SwipeLayout.
     */
    private ItemFuelEntryBinding(@NonNull SwipeLayout rootView, @NonNull ImageView ivArrow,
            @NonNull ImageView ivDollar, @NonNull ImageView ivGasStation,
            @NonNull ImageView ivRemove, @NonNull View line, @NonNull LinearLayout mainLayout,
            @NonNull SwipeLayout swipe, @NonNull TextView tvAmount, @NonNull TextView tvCost,
            @NonNull TextView tvCostPerLitre, @NonNull TextView tvLitrePerKm,
            @NonNull TextView tvOdometer) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.ivDollar = ivDollar;
        this.ivGasStation = ivGasStation;
        this.ivRemove = ivRemove;
        this.line = line;
        this.mainLayout = mainLayout;
        this.swipe = swipe;
        this.tvAmount = tvAmount;
        this.tvCost = tvCost;
        this.tvCostPerLitre = tvCostPerLitre;
        this.tvLitrePerKm = tvLitrePerKm;
        this.tvOdometer = tvOdometer;
    }

    @Override
    @NonNull
    public SwipeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFuelEntryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is told not to attach, and addView attaches afterwards when asked. Passing true
     * with a null parent throws at addView, while passing a parent with false only supplies the
     * root's layout params.
     */
    @NonNull
    public static ItemFuelEntryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_fuel_entry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Ids come from two R classes: iv_remove and main_layout from com.veldevan.heritage.R and all
     * the others from this module's R, so each reference must match the class that declares the
     * id. Lookup order decides what is reported: a root missing both iv_dollar and tv_cost names
     * iv_dollar.
     */
    @NonNull
    public static ItemFuelEntryBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.iv_arrow;
            ImageView ivArrow = rootView.findViewById(id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.iv_dollar;
            ImageView ivDollar = rootView.findViewById(id);
            if (ivDollar == null) {
                break missingId;
            }

            id = R.id.iv_gas_station;
            ImageView ivGasStation = rootView.findViewById(id);
            if (ivGasStation == null) {
                break missingId;
            }

            id = com.veldevan.heritage.R.id.iv_remove;
            ImageView ivRemove = rootView.findViewById(id);
            if (ivRemove == null) {
                break missingId;
            }

            id = R.id.line;
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            id = com.veldevan.heritage.R.id.main_layout;
            LinearLayout mainLayout = rootView.findViewById(id);
            if (mainLayout == null) {
                break missingId;
            }

            // Sits between lookups but cannot fail on null, and id keeps the main_layout value. A
            // root that is not a SwipeLayout throws ClassCastException here, before the text views
            // are looked up.
            SwipeLayout swipe = (SwipeLayout) rootView;

            id = R.id.tv_amount;
            TextView tvAmount = rootView.findViewById(id);
            if (tvAmount == null) {
                break missingId;
            }

            id = R.id.tv_cost;
            TextView tvCost = rootView.findViewById(id);
            if (tvCost == null) {
                break missingId;
            }

            id = R.id.tv_cost_per_litre;
            TextView tvCostPerLitre = rootView.findViewById(id);
            if (tvCostPerLitre == null) {
                break missingId;
            }

            id = R.id.tv_litre_per_km;
            TextView tvLitrePerKm = rootView.findViewById(id);
            if (tvLitrePerKm == null) {
                break missingId;
            }

            id = R.id.tv_odometer;
            TextView tvOdometer = rootView.findViewById(id);
            if (tvOdometer == null) {
                break missingId;
            }

            return new ItemFuelEntryBinding((SwipeLayout) rootView, ivArrow, ivDollar,
                    ivGasStation, ivRemove, line, mainLayout, swipe, tvAmount, tvCost,
                    tvCostPerLitre, tvLitrePerKm, tvOdometer);
        }
        // Reached only through a break, with id holding the last value assigned before the null
        // result.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
