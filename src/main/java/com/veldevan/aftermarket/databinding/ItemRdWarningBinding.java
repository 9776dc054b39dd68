/*
 * Binds item_rd_warning, a LinearLayout root with one warning text view, into a holder. The
 * inflate overloads inflate the layout and pass it to bind, which checks for the text view before
 * building the holder.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class ItemRdWarningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView warningTextView;

  private ItemRdWarningBinding(@NonNull LinearLayout rootView,
      @NonNull TextView warningTextView) {
    this.rootView = rootView;
    this.warningTextView = warningTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRdWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRdWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rd_warning, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRdWarningBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This single ID resolves through this package's own R class.
      id = R.id.warning_textView;
      TextView warningTextView = rootView.findViewById(id);
      if (warningTextView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new ItemRdWarningBinding((LinearLayout) rootView, warningTextView);
    }
    // Only the warning view can be missing here, so the message always names warning_textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
