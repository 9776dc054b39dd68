/*
 * Binds the fragment_restrata_leasing_services layout, which has a RelativeLayout root, to five
 * typed views: two SwipeRefreshLayouts, a RecyclerView, a FrameLayout and a TextView. The inflate
 * methods inflate the layout and pass the root to bind. bind checks each view in turn and throws
 * with the name of the first id it cannot find. Every view except emptyTitle is looked up through
 * a com.veldevan.heritage.R id.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class FragmentRestrataLeasingServicesBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * emptyRefreshLayout and swipeRefreshLayout come from distinct ids and are separate
     * SwipeRefreshLayout instances, each with its own refresh listener and refreshing flag.
     */
    @NonNull
    public final SwipeRefreshLayout emptyRefreshLayout;

    @NonNull
    public final TextView emptyTitle;

    @NonNull
    public final FrameLayout progress;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The two SwipeRefreshLayout parameters sit apart in the list but share a type, so swapping
     * them in bind's call would still compile and cross the fields.
     */
    private FragmentRestrataLeasingServicesBinding(@NonNull RelativeLayout rootView,
            @NonNull SwipeRefreshLayout emptyRefreshLayout, @NonNull TextView emptyTitle,
            @NonNull FrameLayout progress, @NonNull RecyclerView recyclerView,
            @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.emptyRefreshLayout = emptyRefreshLayout;
        this.emptyTitle = emptyTitle;
        this.progress = progress;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRestrataLeasingServicesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRestrataLeasingServicesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false in this call. Attaching is done by addView below, which
        // needs parent to be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_restrata_leasing_services, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view whose subtree holds these ids; findViewById searches the root and all its
     * descendants.
     */
    @NonNull
    public static FragmentRestrataLeasingServicesBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookup order decides which id the error names. If emptyRefreshLayout and
            // recyclerView are both absent, the message names emptyRefreshLayout and recyclerView
            // is never checked.
            id = com.veldevan.heritage.R.id.emptyRefreshLayout;
            SwipeRefreshLayout emptyRefreshLayout = rootView.findViewById(com.veldevan.heritage.R.id.emptyRefreshLayout);
            if (emptyRefreshLayout == null) {
                break missingId;
            }

            // emptyTitle is the only id in this method taken from this module's R.
            id = R.id.emptyTitle;
            TextView emptyTitle = rootView.findViewById(R.id.emptyTitle);
            if (emptyTitle == null) {
                break missingId;
            }

            id = com.veldevan.heritage.R.id.progress;
            FrameLayout progress = rootView.findViewById(com.veldevan.heritage.R.id.progress);
            if (progress == null) {
                break missingId;
            }

            id = com.veldevan.heritage.R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(com.veldevan.heritage.R.id.recyclerView);
            if (recyclerView == null) {
                break missingId;
            }

            id = com.veldevan.heritage.R.id.swipeRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(com.veldevan.heritage.R.id.swipeRefreshLayout);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            // Reached only when all five lookups returned non-null; the cast throws
            // ClassCastException if the layout's root is not a RelativeLayout.
            return new FragmentRestrataLeasingServicesBinding((RelativeLayout) rootView,
                    emptyRefreshLayout, emptyTitle, progress, recyclerView, swipeRefreshLayout);
        }
        // Turns the id left by the failed lookup into its full package:type/entry name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
