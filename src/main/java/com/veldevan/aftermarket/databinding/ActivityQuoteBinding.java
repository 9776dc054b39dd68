/*
 * Binds the activity_quote layout, with its search, sort and quote list views, to a holder of
 * typed final references. inflate builds the tree and calls bind, and bind may also be called on a
 * tree built elsewhere. bind checks nine ids in field order and throws a NullPointerException
 * naming the first that is absent, so a returned holder has every child field non-null.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class ActivityQuoteBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * Named exactly as the heritage id it is found by, capital letter included.
   */
  public final ProgressBar ProgressBar;

  public final Button buttonSearch;

  public final RelativeLayout layoutSearch;

  public final RelativeLayout layoutSort;

  public final ListView listQuote;

  public final Spinner spinnerSort;

  public final EditText textSearch;

  public final TextView titleQuote;

  public final TextView titleSort;

  private ActivityQuoteBinding(RelativeLayout rootView, ProgressBar ProgressBar,
      Button buttonSearch, RelativeLayout layoutSearch, RelativeLayout layoutSort,
      ListView listQuote, Spinner spinnerSort, EditText textSearch, TextView titleQuote,
      TextView titleSort) {
    this.rootView = rootView;
    this.ProgressBar = ProgressBar;
    this.buttonSearch = buttonSearch;
    this.layoutSearch = layoutSearch;
    this.layoutSort = layoutSort;
    this.listQuote = listQuote;
    this.spinnerSort = spinnerSort;
    this.textSearch = textSearch;
    this.titleQuote = titleQuote;
    this.titleSort = titleSort;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the root's layout params; the inflater never attaches here, which leaves
    // attaching to attachToParent.
    View root = inflater.inflate(R.layout.activity_quote, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuoteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this block by break is the only path to the throw, and id then holds the lookup that
    // failed; a full set of views returns from inside.
    missingId: {
      // The only id here from com.veldevan.heritage.R; the other eight come from the app's own R.
      id = com.veldevan.heritage.R.id.ProgressBar;
      // Looks up the com.veldevan.heritage.R literal, which is the same value just stored in id.
      ProgressBar ProgressBar = rootView.findViewById(com.veldevan.heritage.R.id.ProgressBar);
      if (ProgressBar == null) {
        break missingId;
      }

      id = R.id.button_search;
      Button buttonSearch = rootView.findViewById(id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.layout_search;
      RelativeLayout layoutSearch = rootView.findViewById(id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.layout_sort;
      RelativeLayout layoutSort = rootView.findViewById(id);
      if (layoutSort == null) {
        break missingId;
      }

      id = R.id.list_quote;
      ListView listQuote = rootView.findViewById(id);
      if (listQuote == null) {
        break missingId;
      }

      id = R.id.spinner_sort;
      Spinner spinnerSort = rootView.findViewById(id);
      if (spinnerSort == null) {
        break missingId;
      }

      id = R.id.text_search;
      EditText textSearch = rootView.findViewById(id);
      if (textSearch == null) {
        break missingId;
      }

      id = R.id.title_quote;
      TextView titleQuote = rootView.findViewById(id);
      if (titleQuote == null) {
        break missingId;
      }

      id = R.id.title_sort;
      TextView titleSort = rootView.findViewById(id);
      if (titleSort == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless the layout's top view is a
      // RelativeLayout.
      return new ActivityQuoteBinding((RelativeLayout) rootView, ProgressBar, buttonSearch,
          layoutSearch, layoutSort, listQuote, spinnerSort, textSearch, titleQuote, titleSort);
    }
    // For example, if spinner_sort is missing, the five checks before it pass, id is
    // R.id.spinner_sort, and the message ends in the id/spinner_sort resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
