/*
 * Binds the loyalty points screen, whose root is a FrameLayout, to eleven typed child views:
 * layout containers, text views for the count, the description and two stats, a progress bar, and
 * a button. inflate passes the tree to bind. bind looks up each ID in field order and builds the
 * binding only once all of them are found; otherwise it throws a NullPointerException naming the
 * first missing ID. The binding holds nothing beyond these final view references.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class FragmentLoyaltyPointsBinding implements ViewBinding {
  /**
   * Unlike the other roots in this package this one is a FrameLayout, which getRoot returns and
   * bind casts to.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * This field shares its name with its type. Where an expression inside this class uses the
   * simple name, it means the field, so the widget class has to be written fully qualified there;
   * in type positions the name still means the class.
   */
  @NonNull
  public final ProgressBar ProgressBar;

  @NonNull
  public final RelativeLayout layoutLoyaltyPoints;

  @NonNull
  public final LinearLayout layoutLoyaltyPointsCount;

  @NonNull
  public final LinearLayout layoutLoyaltyStat;

  @NonNull
  public final RelativeLayout loyaltyPointsContainer;

  @NonNull
  public final TextView loyaltyPointsCount;

  @NonNull
  public final TextView loyaltyPointsDescriptionText;

  @NonNull
  public final TextView loyaltyPointsText;

  @NonNull
  public final TextView loyaltyStat1;

  @NonNull
  public final TextView loyaltyStat2;

  @NonNull
  public final Button moreInfoButton;

  private FragmentLoyaltyPointsBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar ProgressBar, @NonNull RelativeLayout layoutLoyaltyPoints,
      @NonNull LinearLayout layoutLoyaltyPointsCount, @NonNull LinearLayout layoutLoyaltyStat,
      @NonNull RelativeLayout loyaltyPointsContainer, @NonNull TextView loyaltyPointsCount,
      @NonNull TextView loyaltyPointsDescriptionText, @NonNull TextView loyaltyPointsText,
      @NonNull TextView loyaltyStat1, @NonNull TextView loyaltyStat2,
      @NonNull Button moreInfoButton) {
    this.rootView = rootView;
    this.ProgressBar = ProgressBar;
    this.layoutLoyaltyPoints = layoutLoyaltyPoints;
    this.layoutLoyaltyPointsCount = layoutLoyaltyPointsCount;
    this.layoutLoyaltyStat = layoutLoyaltyStat;
    this.loyaltyPointsContainer = loyaltyPointsContainer;
    this.loyaltyPointsCount = loyaltyPointsCount;
    this.loyaltyPointsDescriptionText = loyaltyPointsDescriptionText;
    this.loyaltyPointsText = loyaltyPointsText;
    this.loyaltyStat1 = loyaltyStat1;
    this.loyaltyStat2 = loyaltyStat2;
    this.moreInfoButton = moreInfoButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoyaltyPointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoyaltyPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from this app's R; parent, when given, only supplies layout params because
    // attachToRoot is false.
    View root = inflater.inflate(R.layout.fragment_loyalty_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoyaltyPointsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks here with id still set to the ID just tried. If, say, only
    // loyalty_stat_1 and more_info_button were absent, the exception would name loyalty_stat_1,
    // because it is checked first.
    missingId: {
      // Several IDs come from com.veldevan.heritage.R and the rest from this app's R. A view declared
      // with the other package's ID of the same name is not found.
      id = com.veldevan.heritage.R.id.ProgressBar;
      ProgressBar ProgressBar = rootView.findViewById(id);
      if (ProgressBar == null) {
        break missingId;
      }

      id = R.id.layout_loyalty_points;
      RelativeLayout layoutLoyaltyPoints = rootView.findViewById(id);
      if (layoutLoyaltyPoints == null) {
        break missingId;
      }

      id = R.id.layout_loyalty_points_count;
      LinearLayout layoutLoyaltyPointsCount = rootView.findViewById(id);
      if (layoutLoyaltyPointsCount == null) {
        break missingId;
      }

      id = R.id.layout_loyalty_stat;
      LinearLayout layoutLoyaltyStat = rootView.findViewById(id);
      if (layoutLoyaltyStat == null) {
        break missingId;
      }

      id = R.id.loyalty_points_container;
      RelativeLayout loyaltyPointsContainer = rootView.findViewById(id);
      if (loyaltyPointsContainer == null) {
        break missingId;
      }

      // From here the two R classes alternate view by view: the count, both stats and the button
      // use com.veldevan.heritage.R, while the description and points text use this app's R.
      id = com.veldevan.heritage.R.id.loyalty_points_count;
      TextView loyaltyPointsCount = rootView.findViewById(id);
      if (loyaltyPointsCount == null) {
        break missingId;
      }

      id = R.id.loyalty_points_description_text;
      TextView loyaltyPointsDescriptionText = rootView.findViewById(id);
      if (loyaltyPointsDescriptionText == null) {
        break missingId;
      }

      id = R.id.loyalty_points_text;
      TextView loyaltyPointsText = rootView.findViewById(id);
      if (loyaltyPointsText == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.loyalty_stat_1;
      TextView loyaltyStat1 = rootView.findViewById(id);
      if (loyaltyStat1 == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.loyalty_stat_2;
      TextView loyaltyStat2 = rootView.findViewById(id);
      if (loyaltyStat2 == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.more_info_button;
      Button moreInfoButton = rootView.findViewById(id);
      if (moreInfoButton == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only after every lookup succeeds; a different root type
      // throws ClassCastException here.
      return new FragmentLoyaltyPointsBinding((FrameLayout) rootView, ProgressBar,
          layoutLoyaltyPoints, layoutLoyaltyPointsCount, layoutLoyaltyStat, loyaltyPointsContainer,
          loyaltyPointsCount, loyaltyPointsDescriptionText, loyaltyPointsText, loyaltyStat1,
          loyaltyStat2, moreInfoButton);
    }
    // getResourceName gives the package-qualified name, which shows whether the missing ID belongs
    // to this app or to com.veldevan.heritage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
