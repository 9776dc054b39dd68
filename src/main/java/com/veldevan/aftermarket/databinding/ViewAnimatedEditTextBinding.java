/*
 * Adds the view_animated_edit_text layout's views into a supplied parent and keeps typed
 * references to its three children. inflate adds the inflated content straight into parent and
 * then calls bind on parent, so the parent becomes the binding's root. bind finds each child by ID
 * and, if any is absent, throws naming the first missing ID.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

import java.util.Objects;

public final class ViewAnimatedEditTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View backgroundLineView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final View overlayLineView;

  private ViewAnimatedEditTextBinding(@NonNull View rootView, @NonNull View backgroundLineView,
      @NonNull EditText editText, @NonNull View overlayLineView) {
    this.rootView = rootView;
    this.backgroundLineView = backgroundLineView;
    this.editText = editText;
    this.overlayLineView = overlayLineView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAnimatedEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required here because the inflated views are added into it directly instead of
    // being returned detached.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the views to parent. The view it returns is discarded,
    // because bind runs on parent itself.
    inflater.inflate(R.layout.view_animated_edit_text, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewAnimatedEditTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background_lineView;
      View backgroundLineView = rootView.findViewById(id);
      if (backgroundLineView == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.overlay_lineView;
      View overlayLineView = rootView.findViewById(id);
      if (overlayLineView == null) {
        break missingId;
      }

      return new ViewAnimatedEditTextBinding(rootView, backgroundLineView, editText,
          overlayLineView);
    }
    // id holds the ID of the lookup that failed; for example, it is overlay_lineView when the
    // first two lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
