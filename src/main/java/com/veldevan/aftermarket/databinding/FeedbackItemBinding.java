/*
 * Gives typed access to a title, body, image, link and separator inside the feedback_item layout,
 * whose root must be a LinearLayout. inflate builds the item and passes its root to bind. bind
 * finds the five views by id in a fixed order and throws, naming the first id it cannot find. The
 * final fields then point at those views for as long as the binding is kept.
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

public final class FeedbackItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView link;

  /**
   * Typed as plain View, so the separator may be any widget; only its presence under this id is
   * required.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView title;

  private FeedbackItemBinding(@NonNull LinearLayout rootView, @NonNull TextView body,
      @NonNull ImageView image, @NonNull TextView link, @NonNull View separator,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.image = image;
    this.link = link;
    this.separator = separator;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so that the returned view is the item root that
    // bind expects.
    View root = inflater.inflate(R.layout.feedback_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order is body, image, link, separator, title; a missing title is reported only when the
      // other four exist.
      id = R.id.body;
      TextView body = rootView.findViewById(id);
      if (body == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.link;
      TextView link = rootView.findViewById(id);
      if (link == null) {
        break missingId;
      }

      id = R.id.separator;
      // Assigning to View adds no type constraint, so this lookup can fail only by returning null.
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws after all five views were
      // found.
      return new FeedbackItemBinding((LinearLayout) rootView, body, image, link, separator, title);
    }
    // The resource name of the id that failed goes into the message, so the missing view is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
