/*
 * Binds fragment_service_job_list, whose root is a RelativeLayout, to a ProgressBar, a TextView,
 * two SwipeRefreshLayouts and a TableLayout. Both inflate methods end in bind. bind checks the
 * five children in a fixed order and either returns the binding or throws with the resource name
 * of the first missing id. The ProgressBar and both SwipeRefreshLayouts use
 * com.veldevan.heritage.R ids; emptyTitle and tableLayout use this module's R.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class FragmentServiceJobListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The field is named like its type. In expressions Java resolves ProgressBar to this field,
     * while declarations still read it as the android.widget class.
     */
    @NonNull
    public final ProgressBar ProgressBar;

    @NonNull
    public final TextView emptyTitle;

    /**
     * swipeRefreshLayout and swipeRefreshLayoutEmpty are distinct views with distinct ids, and
     * each keeps its own refresh listener and refreshing flag.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayoutEmpty;

    @NonNull
    public final TableLayout tableLayout;

    /**
     * The two SwipeRefreshLayout parameters are adjacent and share a type, so swapping them in
     * bind's call would compile and cross the fields.
     */
    private FragmentServiceJobListBinding(@NonNull RelativeLayout rootView,
            @NonNull ProgressBar ProgressBar, @NonNull TextView emptyTitle,
            @NonNull SwipeRefreshLayout swipeRefreshLayout,
            @NonNull SwipeRefreshLayout swipeRefreshLayoutEmpty,
            @NonNull TableLayout tableLayout) {
        this.rootView = rootView;
        this.ProgressBar = ProgressBar;
        this.emptyTitle = emptyTitle;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.swipeRefreshLayoutEmpty = swipeRefreshLayoutEmpty;
        this.tableLayout = tableLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentServiceJobListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentServiceJobListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so bind receives the layout root. When attachToParent is
        // true, parent must be non-null for addView below.
        View root = inflater.inflate(R.layout.fragment_service_job_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentServiceJobListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = com.veldevan.heritage.R.id.ProgressBar;
            ProgressBar ProgressBar = rootView.findViewById(com.veldevan.heritage.R.id.ProgressBar);
            if (ProgressBar == null) {
                break missingId;
            }

            id = R.id.emptyTitle;
            TextView emptyTitle = rootView.findViewById(R.id.emptyTitle);
            if (emptyTitle == null) {
                break missingId;
            }

            id = com.veldevan.heritage.R.id.swipe_refresh_layout;
            SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(com.veldevan.heritage.R.id.swipe_refresh_layout);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            // The two refresh layouts are found by separate ids, swipe_refresh_layout and
            // swipe_refresh_layout_empty. If both are absent, only swipe_refresh_layout is named,
            // because its check runs first.
            id = com.veldevan.heritage.R.id.swipe_refresh_layout_empty;
            SwipeRefreshLayout swipeRefreshLayoutEmpty = rootView.findViewById(com.veldevan.heritage.R.id.swipe_refresh_layout_empty);
            if (swipeRefreshLayoutEmpty == null) {
                break missingId;
            }

            id = R.id.tableLayout;
            TableLayout tableLayout = rootView.findViewById(R.id.tableLayout);
            if (tableLayout == null) {
                break missingId;
            }

            // Reached only when all five views were found; the cast throws ClassCastException if
            // the root is not a RelativeLayout.
            return new FragmentServiceJobListBinding((RelativeLayout) rootView, ProgressBar,
                    emptyTitle, swipeRefreshLayout, swipeRefreshLayoutEmpty, tableLayout);
        }
        // For example, a missing tableLayout leaves id at R.id.tableLayout, and the message
        // becomes Missing required view with ID: <package>:id/tableLayout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
