/*
 * Binds the views of the activity_dtc_details layout to typed fields: four TextViews for category,
 * code, code label and text, an ImageView, and a LinearLayout title. Both inflate methods end in
 * bind, which checks the six ids in a fixed order. A missing id raises a NullPointerException
 * naming the first one missing; otherwise bind builds the binding around the root cast to
 * ScrollView.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class ActivityDtcDetailsBinding implements ViewBinding {
  /**
   * Separate from the six public fields; bind requires this root to be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView dtcCategory;

  @NonNull
  public final TextView dtcCode;

  @NonNull
  public final TextView dtcCodeLabel;

  @NonNull
  public final ImageView dtcImage;

  @NonNull
  public final TextView dtcText;

  @NonNull
  public final LinearLayout dtcTitle;

  private ActivityDtcDetailsBinding(@NonNull ScrollView rootView,
      @NonNull TextView dtcCategory, @NonNull TextView dtcCode, @NonNull TextView dtcCodeLabel,
      @NonNull ImageView dtcImage, @NonNull TextView dtcText, @NonNull LinearLayout dtcTitle) {
    this.rootView = rootView;
    this.dtcCategory = dtcCategory;
    this.dtcCode = dtcCode;
    this.dtcCodeLabel = dtcCodeLabel;
    this.dtcImage = dtcImage;
    this.dtcText = dtcText;
    this.dtcTitle = dtcTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDtcDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false, so the parent only contributes layout params. When
   * attachToParent is true the root is added to parent afterwards, which needs a non-null parent.
   */
  @NonNull
  public static ActivityDtcDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dtc_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDtcDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed check breaks out of this block and skips the return, leaving id set to the missing
    // view's id. For example, a layout without dtc_image passes the first three checks and breaks
    // at the fourth, so the message names dtc_image.
    missingId: {
      id = R.id.dtc_category;
      TextView dtcCategory = rootView.findViewById(id);
      if (dtcCategory == null) {
        break missingId;
      }

      id = R.id.dtc_code;
      TextView dtcCode = rootView.findViewById(id);
      if (dtcCode == null) {
        break missingId;
      }

      id = R.id.dtc_code_label;
      TextView dtcCodeLabel = rootView.findViewById(id);
      if (dtcCodeLabel == null) {
        break missingId;
      }

      id = R.id.dtc_image;
      ImageView dtcImage = rootView.findViewById(id);
      if (dtcImage == null) {
        break missingId;
      }

      id = R.id.dtc_text;
      TextView dtcText = rootView.findViewById(id);
      if (dtcText == null) {
        break missingId;
      }

      id = R.id.dtc_title;
      // dtcTitle is a LinearLayout, not a TextView; a view of another type under this id makes the
      // assignment throw ClassCastException.
      LinearLayout dtcTitle = rootView.findViewById(id);
      if (dtcTitle == null) {
        break missingId;
      }

      return new ActivityDtcDetailsBinding((ScrollView) rootView, dtcCategory, dtcCode, dtcCodeLabel,
          dtcImage, dtcText, dtcTitle);
    }
    // getResourceName gives the package:type/entry form of the id and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
