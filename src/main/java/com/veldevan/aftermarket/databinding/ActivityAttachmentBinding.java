/*
 * Binds the activity_attachment layout: a RelativeLayout root holding a progress bar, an
 * ImageViewTouch named attachment, and delete and upload buttons. inflate builds the layout and
 * delegates to bind. bind finds all four children by ID and only then constructs the binding. A
 * missing child makes bind throw with that child's resource name, so a partial binding is never
 * returned.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public final class ActivityAttachmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field shares its name with the ProgressBar type; Java tells them apart by context, so the
   * type still resolves in declarations here.
   */
  @NonNull
  public final ProgressBar ProgressBar;

  @NonNull
  public final ImageViewTouch attachment;

  @NonNull
  public final Button buttonDelete;

  @NonNull
  public final Button buttonUpload;

  private ActivityAttachmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar ProgressBar, @NonNull ImageViewTouch attachment,
      @NonNull Button buttonDelete, @NonNull Button buttonUpload) {
    this.rootView = rootView;
    this.ProgressBar = ProgressBar;
    this.attachment = attachment;
    this.buttonDelete = buttonDelete;
    this.buttonUpload = buttonUpload;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent. The layout is inflated detached and then
   * added, so the returned binding's root is the layout root rather than parent.
   */
  @NonNull
  public static ActivityAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAttachmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // This ID comes from com.veldevan.heritage.R, not this package's R. A view with it must still
      // exist under rootView.
      id = com.veldevan.heritage.R.id.ProgressBar;
      ProgressBar ProgressBar = rootView.findViewById(id);
      if (ProgressBar == null) {
        break missingId;
      }

      id = R.id.attachment;
      ImageViewTouch attachment = rootView.findViewById(id);
      if (attachment == null) {
        break missingId;
      }

      id = R.id.button_delete;
      Button buttonDelete = rootView.findViewById(id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.button_upload;
      Button buttonUpload = rootView.findViewById(id);
      if (buttonUpload == null) {
        break missingId;
      }

      // Casting to RelativeLayout happens after every lookup, so a wrong root type surfaces as
      // ClassCastException rather than as the missing-view message.
      return new ActivityAttachmentBinding((RelativeLayout) rootView, ProgressBar, attachment,
          buttonDelete, buttonUpload);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
