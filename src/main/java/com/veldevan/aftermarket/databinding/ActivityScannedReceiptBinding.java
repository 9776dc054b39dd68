/*
 * Collects the views of the scanned receipt layout into one object whose root is a RelativeLayout.
 * The inflate methods inflate that layout and pass its root to bind; bind looks up ten child views
 * by id, throws on the first that is absent, and builds the binding from the rest through the
 * private constructor. The fields cover back and next buttons, a step indicator, a zoomable photo
 * view, an editable value field with its container, a progress layout and a name label.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.app.view.WizardStepIndicator;

public final class ActivityScannedReceiptBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText etextValue;

  @NonNull
  public final WizardStepIndicator indicator;

  @NonNull
  public final PhotoView ivPhoto;

  @NonNull
  public final RelativeLayout layoutProgress;

  @NonNull
  public final LinearLayout layoutValue;

  @NonNull
  public final RelativeLayout layoutWizard;

  @NonNull
  public final TextView tvName;

  /**
   * Reached only from bind, after every argument has passed its null check.
   */
  private ActivityScannedReceiptBinding(@NonNull RelativeLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnNext, @NonNull View divider, @NonNull EditText etextValue,
      @NonNull WizardStepIndicator indicator, @NonNull PhotoView ivPhoto,
      @NonNull RelativeLayout layoutProgress, @NonNull LinearLayout layoutValue,
      @NonNull RelativeLayout layoutWizard, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.divider = divider;
    this.etextValue = etextValue;
    this.indicator = indicator;
    this.ivPhoto = ivPhoto;
    this.layoutProgress = layoutProgress;
    this.layoutValue = layoutValue;
    this.layoutWizard = layoutWizard;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root view that bind received, cast to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static ActivityScannedReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScannedReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; passing false keeps the return value
    // the layout's own root, and addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_scanned_receipt, parent, false);
    // A true attachToParent with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScannedReceiptBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    // The return inside this block runs only after all ten lookups succeed; any break jumps
    // straight to the error below.
    missingId: {
      id = com.veldevan.heritage.R.id.btn_back;
      Button btnBack = rootView.findViewById(com.veldevan.heritage.R.id.btn_back);
      if (btnBack == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.btn_next;
      Button btnNext = rootView.findViewById(com.veldevan.heritage.R.id.btn_next);
      if (btnNext == null) {
        break missingId;
      }

      // divider, layout_value and layout_wizard use this module's R. The rest use
      // com.veldevan.heritage.R. Each must match the id in the layout, or the lookup returns null.
      id = R.id.divider;
      // Typed as plain View, so any kind of view with this id passes the check.
      View divider = rootView.findViewById(R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.etext_value;
      EditText etextValue = rootView.findViewById(com.veldevan.heritage.R.id.etext_value);
      if (etextValue == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.indicator;
      // findViewById casts to the type of the variable, so a view with this id that is not a
      // WizardStepIndicator fails here with a ClassCastException rather than reaching the null
      // check.
      WizardStepIndicator indicator = rootView.findViewById(com.veldevan.heritage.R.id.indicator);
      if (indicator == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.iv_photo;
      PhotoView ivPhoto = rootView.findViewById(com.veldevan.heritage.R.id.iv_photo);
      if (ivPhoto == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.layout_progress;
      RelativeLayout layoutProgress = rootView.findViewById(com.veldevan.heritage.R.id.layout_progress);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.layout_value;
      LinearLayout layoutValue = rootView.findViewById(R.id.layout_value);
      if (layoutValue == null) {
        break missingId;
      }

      id = R.id.layout_wizard;
      RelativeLayout layoutWizard = rootView.findViewById(R.id.layout_wizard);
      if (layoutWizard == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.tv_name;
      TextView tvName = rootView.findViewById(com.veldevan.heritage.R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout, or this cast throws after every child lookup has
      // passed.
      return new ActivityScannedReceiptBinding((RelativeLayout) rootView, btnBack, btnNext, divider,
          etextValue, indicator, ivPhoto, layoutProgress, layoutValue, layoutWizard, tvName);
    }
    // Builds the error text from the id of the first missing view, in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
