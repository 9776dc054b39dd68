/*
 * Binds the place-location row: a FrameLayout root with an AppCompatTextView title and two
 * Buttons, one for delete and one for edit. The inflate methods produce the view tree and pass it
 * to bind, which resolves the three children by ID and wraps them, so callers use the fields
 * directly without further lookups.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

/**
 * A ViewBinding wrapper around the layout resource R.layout.accordion_place_location_view.
 */
public final class AccordionPlaceLocationViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as AppCompatTextView, and bind casts the found view to this type, so a view under
   * this ID that is not one raises ClassCastException.
   */
  @NonNull
  public final AppCompatTextView childTitleTextView;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final Button editButton;

  private AccordionPlaceLocationViewBinding(@NonNull FrameLayout rootView,
                                            @NonNull AppCompatTextView childTitleTextView,
                                            @NonNull Button deleteButton, @NonNull Button editButton) {
    this.rootView = rootView;
    this.childTitleTextView = childTitleTextView;
    this.deleteButton = deleteButton;
    this.editButton = editButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
      return rootView;
  }

  @NonNull
  public static AccordionPlaceLocationViewBinding inflate(@NonNull final LayoutInflater inflater) {
      return inflate(inflater, null, false);
  }

  /**
   * New ViewBinding instance.
   *
   * @param attachToParent whether to add the inflated view to parent
   */
  @NonNull
  public static AccordionPlaceLocationViewBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attach set to false and then calling addView attaches the row just as the
    // inflater would, but keeps the returned view the row root rather than the parent.
    View view = inflater.inflate(R.layout.accordion_place_location_view, parent, false);

    if (attachToParent) {
        parent.addView(view);
    }

    return bind(view);
  }

  @NonNull
  public static AccordionPlaceLocationViewBinding bind(@NonNull final View view) {
    int i;

    i = R.id.child_title_text_view;
    final AppCompatTextView childTitleTextView = (AppCompatTextView) view.findViewById(i);
    if (childTitleTextView == null) {
      final String resName = view.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    // Each lookup throws on its own. With edit_button missing and the other two present, the
    // message reads Missing required view with ID: followed by a name like package:id/edit_button.
    i = R.id.delete_button;
    final Button deleteButton = (Button) view.findViewById(i);
    if (deleteButton == null) {
      final String resName = view.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    i = R.id.edit_button;
    final Button editButton = (Button) view.findViewById(i);
    if (editButton == null) {
      final String resName = view.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    // Reached only when all three views were found, so every field of the new instance is
    // non-null.
    return new AccordionPlaceLocationViewBinding((FrameLayout) view, childTitleTextView, deleteButton,
        editButton);
  }
}
