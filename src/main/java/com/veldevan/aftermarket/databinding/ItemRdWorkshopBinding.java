/*
 * Holds typed references to item_rd_workshop, whose root is a FrameLayout wrapping a LinearLayout
 * background with title and address text views. The inflate overloads inflate the layout and hand
 * it to bind. bind checks the three children in a fixed order and throws at the first one missing.
 * backgroundLayout is exposed as a field, so callers can change the background container directly.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class ItemRdWorkshopBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView addressTextView;

  @NonNull
  public final LinearLayout backgroundLayout;

  @NonNull
  public final TextView titleTextView;

  /**
   * The constructor is private, so every instance comes from bind after all three lookups have
   * succeeded.
   */
  private ItemRdWorkshopBinding(@NonNull FrameLayout rootView,
      @NonNull TextView addressTextView, @NonNull LinearLayout backgroundLayout,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.addressTextView = addressTextView;
    this.backgroundLayout = backgroundLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRdWorkshopBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container layout params are applied and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRdWorkshopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rd_workshop, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRdWorkshopBinding bind(@NonNull View rootView) {
    int id;
    // address_textView and background_layout come from this package's R class, title_textView from
    // com.veldevan.heritage's; the first missing one, in this order, is the one reported.
    missingId: {
      id = R.id.address_textView;
      TextView addressTextView = rootView.findViewById(id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.background_layout;
      LinearLayout backgroundLayout = rootView.findViewById(id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.title_textView;
      // The title lookup comes last, so it is checked only when the address view and the
      // background view were both found.
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // Unlike most of these items, the root here must be a FrameLayout, otherwise the cast throws
      // ClassCastException.
      return new ItemRdWorkshopBinding((FrameLayout) rootView, addressTextView, backgroundLayout,
          titleTextView);
    }
    // The resource name of the failing ID becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
