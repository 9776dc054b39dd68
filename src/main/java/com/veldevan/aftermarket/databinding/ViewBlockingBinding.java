/*
 * Inserts the view_blocking layout into a given parent and exposes its two views through typed
 * fields. inflate attaches the inflated content to parent and binds parent, so getRoot returns
 * that parent rather than a view taken from the layout. bind requires both IDs to be present and
 * otherwise throws with the name of the missing one.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.app.CustomFontTextView;

import java.util.Objects;

public final class ViewBlockingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout blockingScreen;

  @NonNull
  public final CustomFontTextView blockingTextView;

  private ViewBlockingBinding(@NonNull View rootView, @NonNull LinearLayout blockingScreen,
      @NonNull CustomFontTextView blockingTextView) {
    this.rootView = rootView;
    this.blockingScreen = blockingScreen;
    this.blockingTextView = blockingTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBlockingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The returned view is not used; the lookups below run against parent, which now contains the
    // inflated views.
    inflater.inflate(R.layout.view_blocking, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewBlockingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.blocking_screen;
      LinearLayout blockingScreen = rootView.findViewById(id);
      if (blockingScreen == null) {
        break missingId;
      }

      id = R.id.blocking_textView;
      // The generic findViewById result is assigned to CustomFontTextView, so a view of another
      // class under this ID fails here with ClassCastException rather than the missing-ID error.
      CustomFontTextView blockingTextView = rootView.findViewById(id);
      if (blockingTextView == null) {
        break missingId;
      }

      // This line is reached only when both lookups succeed. rootView is the parent passed to
      // inflate, or whatever view the caller passed to bind.
      return new ViewBlockingBinding(rootView, blockingScreen, blockingTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
