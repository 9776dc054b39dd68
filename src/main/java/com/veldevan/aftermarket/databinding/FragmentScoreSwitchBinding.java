/*
 * Binds fragment_score_switch, whose root is a RelativeLayout, to a LinearLayout, a RadioGroup and
 * two RadioButtons. All four ids come from this module's R. The inflate methods hand the inflated
 * root to bind, which looks the views up in order and throws, naming the first one that is
 * missing.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class FragmentScoreSwitchBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout layout;

    /**
     * segmented1 and segmented2 are held apart from segmentedControl. bind does not check that the
     * buttons are children of that group, only that each exists somewhere under the root.
     */
    @NonNull
    public final RadioButton segmented1;

    @NonNull
    public final RadioButton segmented2;

    @NonNull
    public final RadioGroup segmentedControl;

    /**
     * The two RadioButton parameters share a type, so their order must match bind's call or
     * segmented1 and segmented2 swap silently.
     */
    private FragmentScoreSwitchBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout layout, @NonNull RadioButton segmented1,
            @NonNull RadioButton segmented2, @NonNull RadioGroup segmentedControl) {
        this.rootView = rootView;
        this.layout = layout;
        this.segmented1 = segmented1;
        this.segmented2 = segmented2;
        this.segmentedControl = segmentedControl;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentScoreSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentScoreSwitchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, and attaching happens through addView below, which requires
        // parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_score_switch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentScoreSwitchBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.layout;
            LinearLayout layout = rootView.findViewById(R.id.layout);
            if (layout == null) {
                break missingId;
            }

            // If segmented_1 is missing, the check on segmented_2 never runs, so correcting one id
            // can expose the next missing one on the following run.
            id = R.id.segmented_1;
            RadioButton segmented1 = rootView.findViewById(R.id.segmented_1);
            if (segmented1 == null) {
                break missingId;
            }

            id = R.id.segmented_2;
            RadioButton segmented2 = rootView.findViewById(R.id.segmented_2);
            if (segmented2 == null) {
                break missingId;
            }

            id = R.id.segmented_control;
            RadioGroup segmentedControl = rootView.findViewById(R.id.segmented_control);
            if (segmentedControl == null) {
                break missingId;
            }

            // The cast to RelativeLayout throws ClassCastException if the layout's root is of
            // another type, even though all four lookups succeeded.
            return new FragmentScoreSwitchBinding((RelativeLayout) rootView, layout, segmented1,
                    segmented2, segmentedControl);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
