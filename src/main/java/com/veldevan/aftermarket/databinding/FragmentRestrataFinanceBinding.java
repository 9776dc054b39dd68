/*
 * Holds typed references to the views of the fragment_restrata_finance layout, whose root is a
 * RelativeLayout. Callers either inflate the layout through one of the two inflate methods, which
 * both end in bind, or pass an already inflated view straight to bind. bind looks up fourteen
 * child views in a fixed order inside one labeled block. The first view it cannot find sends
 * control to a single throw that names that id. The fields are final and set once in the
 * constructor, so the object only hands out views it has already checked.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class FragmentRestrataFinanceBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; bind stores here the very view it was given, after
     * casting it to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView balance;

    @NonNull
    public final LinearLayout contractLayout;

    @NonNull
    public final TextView contractNumber;

    @NonNull
    public final Button historyButton;

    @NonNull
    public final TextView lastPayment;

    @NonNull
    public final TextView lastPaymentDate;

    @NonNull
    public final LinearLayout lastPaymentLayout;

    @NonNull
    public final TextView nextPayment;

    @NonNull
    public final TextView nextPaymentDate;

    @NonNull
    public final LinearLayout nextPaymentLayout;

    @NonNull
    public final TextView paidAmount;

    /**
     * Typed as FrameLayout, so the layout's progress element must be a FrameLayout or a subclass;
     * any other view type makes the assignment in bind throw ClassCastException.
     */
    @NonNull
    public final FrameLayout progress;

    @NonNull
    public final TextView totalAmount;

    @NonNull
    public final LinearLayout totalLayout;

    /**
     * Private, so instances come only from bind, which has already rejected every null. Several
     * neighbouring parameters share a type, so a swap in bind's call would still compile and
     * silently cross two fields.
     */
    private FragmentRestrataFinanceBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView balance, @NonNull LinearLayout contractLayout,
            @NonNull TextView contractNumber, @NonNull Button historyButton,
            @NonNull TextView lastPayment, @NonNull TextView lastPaymentDate,
            @NonNull LinearLayout lastPaymentLayout, @NonNull TextView nextPayment,
            @NonNull TextView nextPaymentDate, @NonNull LinearLayout nextPaymentLayout,
            @NonNull TextView paidAmount, @NonNull FrameLayout progress,
            @NonNull TextView totalAmount, @NonNull LinearLayout totalLayout) {
        this.rootView = rootView;
        this.balance = balance;
        this.contractLayout = contractLayout;
        this.contractNumber = contractNumber;
        this.historyButton = historyButton;
        this.lastPayment = lastPayment;
        this.lastPaymentDate = lastPaymentDate;
        this.lastPaymentLayout = lastPaymentLayout;
        this.nextPayment = nextPayment;
        this.nextPaymentDate = nextPaymentDate;
        this.nextPaymentLayout = nextPaymentLayout;
        this.paidAmount = paidAmount;
        this.progress = progress;
        this.totalAmount = totalAmount;
        this.totalLayout = totalLayout;
    }

    /**
     * Returns the narrower RelativeLayout type that the ViewBinding contract allows, so callers
     * need no cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the inflater has no container to build layout params from and
     * the root's layout_* attributes are dropped; use the three-argument form when a parent is
     * available.
     */
    @NonNull
    public static FragmentRestrataFinanceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRestrataFinanceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // attachToRoot is always false and attaching is done by hand below, so the value returned
        // here is the inflated root itself and not the parent.
        View root = inflater.inflate(R.layout.fragment_restrata_finance, parent, false);
        // Precondition: parent must be non-null whenever attachToParent is true, because addView
        // is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view whose subtree holds these ids, not only one made by inflate; findViewById
     * searches the view itself and all its descendants.
     */
    @NonNull
    public static FragmentRestrataFinanceBinding bind(@NonNull View rootView) {
        // Set before each lookup, so when a lookup fails and control breaks out of the block it
        // still holds the id that was not found.
        int id;
        // The labeled block gives one exit: every failed lookup breaks to the throw after it, and
        // only a complete set of views reaches the return inside.
        missingId: {
            // Some ids come from com.veldevan.heritage.R and others from this module's R. Each must
            // match the id used in the layout, or the lookup returns null and binding fails.
            id = com.veldevan.heritage.R.id.balance;
            TextView balance = rootView.findViewById(com.veldevan.heritage.R.id.balance);
            if (balance == null) {
                break missingId;
            }

            id = R.id.contractLayout;
            LinearLayout contractLayout = rootView.findViewById(R.id.contractLayout);
            if (contractLayout == null) {
                break missingId;
            }

            id = com.veldevan.heritage.R.id.contractNumber;
            TextView contractNumber = rootView.findViewById(com.veldevan.heritage.R.id.contractNumber);
            if (contractNumber == null) {
                break missingId;
            }

            id = R.id.historyButton;
            Button historyButton = rootView.findViewById(R.id.historyButton);
            if (historyButton == null) {
                break missingId;
            }

            // Checks run top to bottom, so only the first absent view is reported. For example, a
            // layout that lacks both lastPayment and totalLayout fails here and names lastPayment.
            id = R.id.lastPayment;
            TextView lastPayment = rootView.findViewById(R.id.lastPayment);
            if (lastPayment == null) {
                break missingId;
            }

            id = R.id.lastPaymentDate;
            TextView lastPaymentDate = rootView.findViewById(R.id.lastPaymentDate);
            if (lastPaymentDate == null) {
                break missingId;
            }

            id = R.id.lastPaymentLayout;
            LinearLayout lastPaymentLayout = rootView.findViewById(R.id.lastPaymentLayout);
            if (lastPaymentLayout == null) {
                break missingId;
            }

            id = com.veldevan.heritage.R.id.nextPayment;
            TextView nextPayment = rootView.findViewById(com.veldevan.heritage.R.id.nextPayment);
            if (nextPayment == null) {
                break missingId;
            }

            id = com.veldevan.heritage.R.id.nextPaymentDate;
            TextView nextPaymentDate = rootView.findViewById(com.veldevan.heritage.R.id.nextPaymentDate);
            if (nextPaymentDate == null) {
                break missingId;
            }

            id = R.id.nextPaymentLayout;
            LinearLayout nextPaymentLayout = rootView.findViewById(R.id.nextPaymentLayout);
            if (nextPaymentLayout == null) {
                break missingId;
            }

            id = com.veldevan.heritage.R.id.paidAmount;
            TextView paidAmount = rootView.findViewById(com.veldevan.heritage.R.id.paidAmount);
            if (paidAmount == null) {
                break missingId;
            }

            id = com.veldevan.heritage.R.id.progress;
            FrameLayout progress = rootView.findViewById(com.veldevan.heritage.R.id.progress);
            if (progress == null) {
                break missingId;
            }

            id = com.veldevan.heritage.R.id.totalAmount;
            TextView totalAmount = rootView.findViewById(com.veldevan.heritage.R.id.totalAmount);
            if (totalAmount == null) {
                break missingId;
            }

            id = R.id.totalLayout;
            LinearLayout totalLayout = rootView.findViewById(R.id.totalLayout);
            if (totalLayout == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a RelativeLayout; any other root type throws
            // ClassCastException here, after all fourteen lookups have succeeded.
            return new FragmentRestrataFinanceBinding((RelativeLayout) rootView, balance,
                    contractLayout, contractNumber, historyButton, lastPayment, lastPaymentDate,
                    lastPaymentLayout, nextPayment, nextPaymentDate, nextPaymentLayout, paidAmount,
                    progress, totalAmount, totalLayout);
        }
        // getResourceName returns the full package:type/entry form, so a missing lastPayment reads
        // as <package>:id/lastPayment. It throws Resources.NotFoundException if these resources do
        // not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as a NullPointerException carrying the id's name, and nothing in
        // this class catches it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
