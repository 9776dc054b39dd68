/*
 * Gives typed access to three buttons and a text view inside the dialog_share_code_custom_view
 * layout, whose root must be a LinearLayout. inflate builds the layout and passes its root to
 * bind, which finds each view by id in order and throws on the first one missing. The resulting
 * binding holds final references, so it stays tied to the views it was built from.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class DialogShareCodeCustomViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three button fields are typed Button, so the layout views with these ids must be Buttons
   * or subclasses, or bind throws ClassCastException.
   */
  @NonNull
  public final Button copyCodeButton;

  @NonNull
  public final Button sendViaMail;

  @NonNull
  public final Button sendViaSms;

  @NonNull
  public final TextView shareCode;

  private DialogShareCodeCustomViewBinding(@NonNull LinearLayout rootView,
      @NonNull Button copyCodeButton, @NonNull Button sendViaMail, @NonNull Button sendViaSms,
      @NonNull TextView shareCode) {
    this.rootView = rootView;
    this.copyCodeButton = copyCodeButton;
    this.sendViaMail = sendViaMail;
    this.sendViaSms = sendViaSms;
    this.shareCode = shareCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareCodeCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareCodeCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so bind works on this layout's root
    // rather than on the parent.
    View root = inflater.inflate(R.layout.dialog_share_code_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareCodeCustomViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.copy_code_button;
      Button copyCodeButton = rootView.findViewById(id);
      if (copyCodeButton == null) {
        break missingId;
      }

      id = R.id.send_via_mail;
      Button sendViaMail = rootView.findViewById(id);
      if (sendViaMail == null) {
        break missingId;
      }

      id = R.id.send_via_sms;
      Button sendViaSms = rootView.findViewById(id);
      if (sendViaSms == null) {
        break missingId;
      }

      // share_code is checked last, so it is named in the exception only when all three buttons
      // were found.
      id = R.id.share_code;
      TextView shareCode = rootView.findViewById(id);
      if (shareCode == null) {
        break missingId;
      }

      // The cast to LinearLayout is the last check; a different root type fails here after every
      // lookup succeeded.
      return new DialogShareCodeCustomViewBinding((LinearLayout) rootView, copyCodeButton,
          sendViaMail, sendViaSms, shareCode);
    }
    // The resource name of the missing id makes the message readable instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
