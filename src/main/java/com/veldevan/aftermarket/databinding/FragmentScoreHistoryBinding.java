/*
 * Binds fragment_score_history, whose root is a RelativeLayout, to a ProgressBar, two
 * LinearLayouts and a SwipeRefreshLayout. Both inflate methods route through bind. bind looks up
 * the four children in order, stops at the first one that is absent, and throws with that id's
 * resource name; otherwise it returns a binding that holds all four views.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class FragmentScoreHistoryBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The field shares its name with its type. Where a name could mean either, Java resolves
     * ProgressBar to this field in expressions, while in declarations it still names the
     * android.widget class.
     */
    @NonNull
    public final ProgressBar ProgressBar;

    /**
     * Like every field here, chartLayout is required: bind throws rather than leave it null.
     */
    @NonNull
    public final LinearLayout chartLayout;

    @NonNull
    public final LinearLayout emptyScreen;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * chartLayout and emptyScreen share a type, so their positions must stay aligned with bind's
     * call.
     */
    private FragmentScoreHistoryBinding(@NonNull RelativeLayout rootView,
            @NonNull ProgressBar ProgressBar, @NonNull LinearLayout chartLayout,
            @NonNull LinearLayout emptyScreen, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.ProgressBar = ProgressBar;
        this.chartLayout = chartLayout;
        this.emptyScreen = emptyScreen;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentScoreHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentScoreHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so bind always receives the layout root. A true
        // attachToParent then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.fragment_score_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentScoreHistoryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // If this id is absent, the message names it before any of the other three views is
            // checked.
            id = com.veldevan.heritage.R.id.ProgressBar;
            ProgressBar ProgressBar = rootView.findViewById(com.veldevan.heritage.R.id.ProgressBar);
            if (ProgressBar == null) {
                break missingId;
            }

            id = R.id.chart_layout;
            LinearLayout chartLayout = rootView.findViewById(R.id.chart_layout);
            if (chartLayout == null) {
                break missingId;
            }

            id = R.id.empty_screen;
            LinearLayout emptyScreen = rootView.findViewById(R.id.empty_screen);
            if (emptyScreen == null) {
                break missingId;
            }

            // This id comes from com.veldevan.heritage.R, while chart_layout and empty_screen come
            // from this module's R.
            id = com.veldevan.heritage.R.id.swipe_refresh_layout;
            SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(com.veldevan.heritage.R.id.swipe_refresh_layout);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            // Reached only with all four views found; the cast throws ClassCastException if the
            // root is not a RelativeLayout.
            return new FragmentScoreHistoryBinding((RelativeLayout) rootView, ProgressBar,
                    chartLayout, emptyScreen, swipeRefreshLayout);
        }
        // With chart_layout missing, id holds R.id.chart_layout and the message ends in
        // :id/chart_layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
