/*
 * Gives typed access to the image view and two text views inside the dialog_ocr_tip layout, whose
 * root must be a RelativeLayout. Both inflate overloads build the layout and hand its root to
 * bind, which finds each child by id and throws, naming the first id it cannot find. Callers read
 * the public fields and take getRoot as the top view.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class DialogOcrTipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tvGotIt;

  @NonNull
  public final TextView tvMsg;

  private DialogOcrTipBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iv,
      @NonNull TextView tvGotIt, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.iv = iv;
    this.tvGotIt = tvGotIt;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOcrTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root element's layout_* attributes have no parent to resolve
    // against, and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOcrTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false and the view is attached with addView afterwards, because
    // inflating with attach true would return the parent instead of this layout's root, and bind
    // needs the root.
    View root = inflater.inflate(R.layout.dialog_ocr_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOcrTipBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv;
      ImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tv_got_it;
      TextView tvGotIt = rootView.findViewById(id);
      if (tvGotIt == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here, after all three children were found.
      return new DialogOcrTipBinding((RelativeLayout) rootView, iv, tvGotIt, tvMsg);
    }
    // getResourceName turns the numeric id into its full resource name, so a missing tv_msg is
    // reported by name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
