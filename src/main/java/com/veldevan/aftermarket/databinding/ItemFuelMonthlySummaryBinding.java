/*
 * Binds the item_fuel_monthly_summary layout, a ConstraintLayout root with one image view and four
 * text views, so callers can fill a row without their own lookups. Both inflate methods end in
 * bind, which resolves the five children in order. It returns a binding only when all of them
 * exist, and otherwise throws with the name of the first missing id.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class ItemFuelMonthlySummaryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final TextView tvAmount;

    @NonNull
    public final TextView tvCost;

    @NonNull
    public final TextView tvMonth;

    @NonNull
    public final TextView tvOdometer;

    /**
     * Only bind calls this, after each view has passed its null check.
     */
    private ItemFuelMonthlySummaryBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivArrow, @NonNull TextView tvAmount, @NonNull TextView tvCost,
            @NonNull TextView tvMonth, @NonNull TextView tvOdometer) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.tvAmount = tvAmount;
        this.tvCost = tvCost;
        this.tvMonth = tvMonth;
        this.tvOdometer = tvOdometer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root stays detached and has no layout params from a
     * container until the caller adds it.
     */
    @NonNull
    public static ItemFuelMonthlySummaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attachment is done by addView after inflation rather than by the inflater, and
     * attachToParent true with a null parent throws at addView.
     */
    @NonNull
    public static ItemFuelMonthlySummaryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_fuel_monthly_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The labeled block is left at the first null lookup. For example, a layout lacking tv_cost
     * and tv_odometer reports tv_cost, because the later lookup never runs. A root that is not a
     * ConstraintLayout throws ClassCastException at the final cast.
     */
    @NonNull
    public static ItemFuelMonthlySummaryBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.iv_arrow;
            ImageView ivArrow = rootView.findViewById(id);
            if (ivArrow == null) {
                break missingId;
            }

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

            // tv_month is the only id in this binding taken from com.veldevan.heritage.R. The others
            // come from this module's R.
            id = com.veldevan.heritage.R.id.tv_month;
            TextView tvMonth = rootView.findViewById(id);
            if (tvMonth == null) {
                break missingId;
            }

            id = R.id.tv_odometer;
            TextView tvOdometer = rootView.findViewById(id);
            if (tvOdometer == null) {
                break missingId;
            }

            return new ItemFuelMonthlySummaryBinding((ConstraintLayout) rootView, ivArrow, tvAmount,
                    tvCost, tvMonth, tvOdometer);
        }
        // id is the value from the failed lookup, turned into a full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
