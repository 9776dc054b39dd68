/*
 * Binds item_restrata_payment_history, a LinearLayout root with an amount, a date and a label for
 * each. The inflate overloads inflate the layout and hand it to bind. bind looks up the four text
 * views in order, amount, amountLabel, date and dateLabel, and builds the holder only when all
 * four are present.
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

public final class ItemRestrataPaymentHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dateLabel;

  /**
   * The constructor is private, so bind is the only way to obtain an instance.
   */
  private ItemRestrataPaymentHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView amount, @NonNull TextView amountLabel, @NonNull TextView date,
      @NonNull TextView dateLabel) {
    this.rootView = rootView;
    this.amount = amount;
    this.amountLabel = amountLabel;
    this.date = date;
    this.dateLabel = dateLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRestrataPaymentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRestrataPaymentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_restrata_payment_history, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRestrataPaymentHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.amount;
      // A missing amount view stops the lookup at once, so the message names amount whatever else
      // is absent.
      TextView amount = rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amountLabel;
      TextView amountLabel = rootView.findViewById(id);
      if (amountLabel == null) {
        break missingId;
      }

      // date resolves through the com.veldevan.heritage R class; amount, amountLabel and dateLabel
      // use this package's IDs.
      id = com.veldevan.heritage.R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      // dateLabel is checked last, so it is named only when the other three views were all found.
      id = R.id.dateLabel;
      TextView dateLabel = rootView.findViewById(id);
      if (dateLabel == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new ItemRestrataPaymentHistoryBinding((LinearLayout) rootView, amount, amountLabel,
          date, dateLabel);
    }
    // id holds the ID of the first missing view, and getResourceName turns it into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
