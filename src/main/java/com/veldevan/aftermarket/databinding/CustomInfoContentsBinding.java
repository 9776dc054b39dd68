/*
 * Binds the custom_info_contents layout: a LinearLayout root with a badge ImageView and three
 * TextViews for title and two snippets. inflate creates the tree and hands the root to bind. bind
 * finds the four views in the order badge, snippet1, snippet2, title and stops at the first
 * missing one with a NullPointerException naming it. The ids and fields match those in
 * CustomInfoWindowBinding; the two differ only in which layout inflate reads.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class CustomInfoContentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView snippet1;

  @NonNull
  public final TextView snippet2;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private, so instances exist only after bind has found every view.
   */
  private CustomInfoContentsBinding(@NonNull LinearLayout rootView, @NonNull ImageView badge,
      @NonNull TextView snippet1, @NonNull TextView snippet2, @NonNull TextView title) {
    this.rootView = rootView;
    this.badge = badge;
    this.snippet1 = snippet1;
    this.snippet2 = snippet2;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomInfoContentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomInfoContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView below, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.custom_info_contents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomInfoContentsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.badge;
      ImageView badge = rootView.findViewById(id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.snippet1;
      TextView snippet1 = rootView.findViewById(id);
      if (snippet1 == null) {
        break missingId;
      }

      id = R.id.snippet2;
      TextView snippet2 = rootView.findViewById(id);
      if (snippet2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is anything other than a
      // LinearLayout.
      return new CustomInfoContentsBinding((LinearLayout) rootView, badge, snippet1, snippet2,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
