/*
 * Binds the dashboard_item_shortcuts layout: a LinearLayout root holding four Button and ImageView
 * pairs, one pair each for cagnotte, location, logbook and score. Both inflate overloads create
 * the layout and hand the root to bind; bind looks up all eight children in field order and passes
 * them to the private constructor. Because the first missing child throws a NullPointerException
 * naming its id, a returned binding never holds a null view, and only the first missing id is
 * reported.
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

public final class DashboardItemShortcutsBinding implements ViewBinding {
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

  private DashboardItemShortcutsBinding(@NonNull LinearLayout rootView,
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
  public static DashboardItemShortcutsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardItemShortcutsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns the layout root, not parent, and parent only
    // supplies layout parameters; attachToParent true then adds the root itself and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dashboard_item_shortcuts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardItemShortcutsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups stop at the first null result; the break skips the return, and id still holds the id
    // that was not found.
    missingId: {
      id = R.id.cagnotte_button;
      Button cagnotteButton = rootView.findViewById(id);
      if (cagnotteButton == null) {
        break missingId;
      }

      id = R.id.cagnotte_image_view;
      ImageView cagnotteImageView = rootView.findViewById(id);
      if (cagnotteImageView == null) {
        break missingId;
      }

      // locationButton, logbookButton and scoreButton are camel-case ids while the other five use
      // underscores; these references must match the layout ids exactly.
      id = R.id.locationButton;
      Button locationButton = rootView.findViewById(id);
      if (locationButton == null) {
        break missingId;
      }

      id = R.id.location_image_view;
      ImageView locationImageView = rootView.findViewById(id);
      if (locationImageView == null) {
        break missingId;
      }

      id = R.id.logbookButton;
      Button logbookButton = rootView.findViewById(id);
      if (logbookButton == null) {
        break missingId;
      }

      id = R.id.logbook_image_view;
      ImageView logbookImageView = rootView.findViewById(id);
      if (logbookImageView == null) {
        break missingId;
      }

      id = R.id.scoreButton;
      Button scoreButton = rootView.findViewById(id);
      if (scoreButton == null) {
        break missingId;
      }

      id = R.id.score_image_view;
      ImageView scoreImageView = rootView.findViewById(id);
      if (scoreImageView == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the root has another type.
      return new DashboardItemShortcutsBinding((LinearLayout) rootView, cagnotteButton,
          cagnotteImageView, locationButton, locationImageView, logbookButton, logbookImageView,
          scoreButton, scoreImageView);
    }
    // The numeric id in hand is turned into its resource name so the message says which view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
