/*
 * Binds the fragment_aca_vehicle_details layout to typed fields: an ACAEditText name field, three
 * image views, three text views, a save button and a progress bar. The inflate overloads build the
 * tree and call bind. bind fetches each of the nine views in a fixed order, stops at the first one
 * missing and throws with its resource name. Otherwise it passes them all to the private
 * constructor, which only stores them.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.app.CustomFontButton;
import com.veldevan.aftermarket.app.CustomFontTextView;
import com.veldevan.aftermarket.app.aca.ACAEditText;

public final class FragmentAcaVehicleDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ACAEditText etextName;

  @NonNull
  public final ImageView ivContract;

  @NonNull
  public final ImageView ivModel;

  @NonNull
  public final ImageView ivName;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final CustomFontButton saveButton;

  @NonNull
  public final CustomFontTextView tvContract;

  @NonNull
  public final CustomFontTextView tvInstall;

  @NonNull
  public final CustomFontTextView tvModel;

  /**
   * Private, so only bind can supply the nine views and the non-null promise holds.
   */
  private FragmentAcaVehicleDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull ACAEditText etextName, @NonNull ImageView ivContract, @NonNull ImageView ivModel,
      @NonNull ImageView ivName, @NonNull ProgressBar progress, @NonNull CustomFontButton saveButton,
      @NonNull CustomFontTextView tvContract, @NonNull CustomFontTextView tvInstall,
      @NonNull CustomFontTextView tvModel) {
    this.rootView = rootView;
    this.etextName = etextName;
    this.ivContract = ivContract;
    this.ivModel = ivModel;
    this.ivName = ivName;
    this.progress = progress;
    this.saveButton = saveButton;
    this.tvContract = tvContract;
    this.tvInstall = tvInstall;
    this.tvModel = tvModel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAcaVehicleDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and no parent-based layout params are made.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAcaVehicleDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false; the view is attached only by the addView below.
    View root = inflater.inflate(R.layout.fragment_aca_vehicle_details, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAcaVehicleDetailsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the failure message names the missing view.
    int id;
    missingId: {
      // The ids for etextName, progress and saveButton come from com.veldevan.heritage.R. The rest
      // come from this module's R.
      id = com.veldevan.heritage.R.id.etext_name;
      ACAEditText etextName = (ACAEditText) rootView.findViewById(id);
      if (etextName == null) {
        break missingId;
      }

      id = R.id.iv_contract;
      ImageView ivContract = (ImageView) rootView.findViewById(id);
      if (ivContract == null) {
        break missingId;
      }

      id = R.id.iv_model;
      ImageView ivModel = (ImageView) rootView.findViewById(id);
      if (ivModel == null) {
        break missingId;
      }

      id = R.id.iv_name;
      ImageView ivName = (ImageView) rootView.findViewById(id);
      if (ivName == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.progress;
      ProgressBar progress = (ProgressBar) rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.save_button;
      CustomFontButton saveButton = (CustomFontButton) rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.tv_contract;
      CustomFontTextView tvContract = (CustomFontTextView) rootView.findViewById(id);
      if (tvContract == null) {
        break missingId;
      }

      id = R.id.tv_install;
      CustomFontTextView tvInstall = (CustomFontTextView) rootView.findViewById(id);
      if (tvInstall == null) {
        break missingId;
      }

      id = R.id.tv_model;
      CustomFontTextView tvModel = (CustomFontTextView) rootView.findViewById(id);
      if (tvModel == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view.
      return new FragmentAcaVehicleDetailsBinding((RelativeLayout) rootView, etextName, ivContract,
          ivModel, ivName, progress, saveButton, tvContract, tvInstall, tvModel);
    }
    // For example, if tv_install and tv_model are both absent, the break happens at tv_install, so
    // only that entry is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
