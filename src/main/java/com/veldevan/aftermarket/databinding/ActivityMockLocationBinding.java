/*
 * Binds activity_mock_location, a RelativeLayout with a progress bar, a list and an empty-state
 * container. The list and empty views use the platform ids android.R.id.list and
 * android.R.id.empty, and bind takes them from android.R rather than this module's R. bind checks
 * the three ids in order and throws a NullPointerException naming the first one not found.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class ActivityMockLocationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field is named ProgressBar, like its type. Java keeps type and variable names in separate
   * namespaces, so declarations such as the one in bind still compile.
   */
  @NonNull
  public final ProgressBar ProgressBar;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final ListView list;

  private ActivityMockLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar ProgressBar, @NonNull LinearLayout empty, @NonNull ListView list) {
    this.rootView = rootView;
    this.ProgressBar = ProgressBar;
    this.empty = empty;
    this.list = list;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMockLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMockLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, inflation never attaches directly. A true attachToParent requires
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_mock_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMockLocationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id comes from com.veldevan.heritage.R. It must equal the id declared in
      // activity_mock_location for the lookup to match.
      id = com.veldevan.heritage.R.id.ProgressBar;
      ProgressBar ProgressBar = rootView.findViewById(id);
      if (ProgressBar == null) {
        break missingId;
      }

      // This matches only if the layout declares the view with the platform id @android:id/empty,
      // not an app-defined empty id.
      id = android.R.id.empty;
      LinearLayout empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      // Likewise, the list must carry @android:id/list.
      id = android.R.id.list;
      ListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed. A root that is not a RelativeLayout
      // throws ClassCastException.
      return new ActivityMockLocationBinding((RelativeLayout) rootView, ProgressBar, empty, list);
    }
    // getResourceName also resolves platform ids, so a missing list or empty view is reported
    // under the android package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
