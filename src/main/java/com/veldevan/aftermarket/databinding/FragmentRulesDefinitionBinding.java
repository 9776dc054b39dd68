/*
 * Binds fragment_rules_definition, whose root is a FrameLayout, to a progress FrameLayout, a rules
 * RecyclerView and a save Button. Both inflate methods end in bind. bind looks up the three
 * children by heritage-module ids in order and returns a binding only if all three are found;
 * otherwise it throws with the name of the missing id.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class FragmentRulesDefinitionBinding implements ViewBinding {
    /**
     * Typed as FrameLayout to match the cast in bind; the root and the progress child are both
     * FrameLayouts but are distinct views with distinct roles.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout progress;

    @NonNull
    public final RecyclerView rulesRecyclerView;

    @NonNull
    public final Button saveButton;

    /**
     * Private, so bind, after its null checks, is the only way to create an instance.
     */
    private FragmentRulesDefinitionBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout progress, @NonNull RecyclerView rulesRecyclerView,
            @NonNull Button saveButton) {
        this.rootView = rootView;
        this.progress = progress;
        this.rulesRecyclerView = rulesRecyclerView;
        this.saveButton = saveButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRulesDefinitionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRulesDefinitionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false even when attaching, so bind receives the layout's own
        // root. If a parent is given, it supplies layout params here and is used for addView below
        // only when attachToParent is true, which then requires it to be non-null.
        View root = inflater.inflate(R.layout.fragment_rules_definition, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRulesDefinitionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // All three ids come from com.veldevan.heritage.R. Each assignment to id comes before
            // its lookup, so a break reports the view that actually failed.
            id = com.veldevan.heritage.R.id.progress;
            FrameLayout progress = rootView.findViewById(com.veldevan.heritage.R.id.progress);
            if (progress == null) {
                break missingId;
            }

            id = com.veldevan.heritage.R.id.rules_recycler_view;
            RecyclerView rulesRecyclerView = rootView.findViewById(com.veldevan.heritage.R.id.rules_recycler_view);
            if (rulesRecyclerView == null) {
                break missingId;
            }

            id = com.veldevan.heritage.R.id.save_button;
            Button saveButton = rootView.findViewById(com.veldevan.heritage.R.id.save_button);
            if (saveButton == null) {
                break missingId;
            }

            return new FragmentRulesDefinitionBinding((FrameLayout) rootView, progress,
                    rulesRecyclerView, saveButton);
        }
        // For example, a layout without save_button reaches here with id holding that id, and the
        // message becomes Missing required view with ID: <package>:id/save_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
