/*
 * Gives typed access to a LinearLayout holding four shortcut entries, each a Button paired with an
 * ImageView. inflate loads R.layout.fragment_dashboard_shortcuts and hands the root to bind. bind
 * looks up the eight views, each button followed by its image, and throws, naming the first
 * missing id, if any of them is absent. Every id here comes from this package's R, and none is
 * taken from com.veldevan.heritage's R.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class FragmentDashboardShortcutsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cagnotteButton;

  @NonNull
  public final ImageView cagnotteImageView;

  @NonNull
  public final Button locationButton;

  @NonNull
  public final ImageView locationImageView;

  @NonNull
  public final Button logbookButton;

  @NonNull
  public final ImageView logbookImageView;

  @NonNull
  public final Button scoreButton;

  @NonNull
  public final ImageView scoreImageView;

  private FragmentDashboardShortcutsBinding(@NonNull LinearLayout rootView,
      @NonNull Button cagnotteButton, @NonNull ImageView cagnotteImageView,
      @NonNull Button locationButton, @NonNull ImageView locationImageView,
      @NonNull Button logbookButton, @NonNull ImageView logbookImageView,
      @NonNull Button scoreButton, @NonNull ImageView scoreImageView) {
    this.rootView = rootView;
    this.cagnotteButton = cagnotteButton;
    this.cagnotteImageView = cagnotteImageView;
    this.locationButton = locationButton;
    this.locationImageView = locationImageView;
    this.logbookButton = logbookButton;
    this.logbookImageView = logbookImageView;
    this.scoreButton = scoreButton;
    this.scoreImageView = scoreImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardShortcutsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardShortcutsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching is done afterwards by
    // addView, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dashboard_shortcuts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardShortcutsBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the error after a break can name the view that was not
    // found.
    int id;
    missingId: {
      // The button ids, such as cagnotteButton, and the image ids, such as cagnotte_ImageView,
      // follow different naming styles, so each must be copied exactly as the layout declares it.
      id = R.id.cagnotteButton;
      Button cagnotteButton = rootView.findViewById(id);
      if (cagnotteButton == null) {
        break missingId;
      }

      id = R.id.cagnotte_ImageView;
      // The ImageView type is enforced only by this assignment, so a view of another class under
      // this id throws ClassCastException instead of breaking out.
      ImageView cagnotteImageView = rootView.findViewById(id);
      if (cagnotteImageView == null) {
        break missingId;
      }

      id = R.id.locationButton;
      Button locationButton = rootView.findViewById(id);
      if (locationButton == null) {
        break missingId;
      }

      id = R.id.location_ImageView;
      ImageView locationImageView = rootView.findViewById(id);
      if (locationImageView == null) {
        break missingId;
      }

      id = R.id.logbookButton;
      Button logbookButton = rootView.findViewById(id);
      if (logbookButton == null) {
        break missingId;
      }

      id = R.id.logbook_ImageView;
      ImageView logbookImageView = rootView.findViewById(id);
      if (logbookImageView == null) {
        break missingId;
      }

      id = R.id.scoreButton;
      Button scoreButton = rootView.findViewById(id);
      if (scoreButton == null) {
        break missingId;
      }

      id = R.id.score_ImageView;
      ImageView scoreImageView = rootView.findViewById(id);
      if (scoreImageView == null) {
        break missingId;
      }

      // Reached only when all eight views were found, and the cast requires the root to be a
      // LinearLayout.
      return new FragmentDashboardShortcutsBinding((LinearLayout) rootView, cagnotteButton,
          cagnotteImageView, locationButton, locationImageView, logbookButton, logbookImageView,
          scoreButton, scoreImageView);
    }
    // For example, if score_ImageView is the only absent view, the first seven lookups pass and
    // the message names score_ImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
