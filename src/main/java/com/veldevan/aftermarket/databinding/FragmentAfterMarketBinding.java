/*
 * Binds the fragment_after_market layout, whose root is a SlidingUpPanelLayout, to typed fields
 * for a floating action menu, two floating action buttons, cost and next-service text views, an
 * expand image, a progress container and a StickyHeaderRecyclerView. inflate builds the tree and
 * calls bind. bind looks up twelve views by id in a fixed order and takes the sliding panel from
 * the root itself. It throws with the name of the first id it cannot find. The private constructor
 * only stores the results, so slidingLayout and getRoot return the same object.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.app.view.sticky_header_recycler_view.StickyHeaderRecyclerView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public final class FragmentAfterMarketBinding implements ViewBinding {
  @NonNull
  private final SlidingUpPanelLayout rootView;

  @NonNull
  public final FloatingActionButton adHocButton;

  /**
   * A FloatingActionMenu, unlike the two FloatingActionButton fields. Its id comes from
   * com.veldevan.heritage.R, while the buttons' ids come from this module's R.
   */
  @NonNull
  public final FloatingActionMenu addButton;

  @NonNull
  public final TextView averageCost;

  @NonNull
  public final TextView averageCostLabel;

  @NonNull
  public final ImageView expandImage;

  @NonNull
  public final TextView nextServiceDate;

  @NonNull
  public final TextView nextServiceName;

  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final StickyHeaderRecyclerView recyclerView;

  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  @NonNull
  public final TextView totalCost;

  @NonNull
  public final TextView totalCostLabel;

  @NonNull
  public final FloatingActionButton userDefinedButton;

  private FragmentAfterMarketBinding(@NonNull SlidingUpPanelLayout rootView,
      @NonNull FloatingActionButton adHocButton, @NonNull FloatingActionMenu addButton,
      @NonNull TextView averageCost, @NonNull TextView averageCostLabel,
      @NonNull ImageView expandImage, @NonNull TextView nextServiceDate,
      @NonNull TextView nextServiceName, @NonNull FrameLayout progress,
      @NonNull StickyHeaderRecyclerView recyclerView,
      @NonNull SlidingUpPanelLayout slidingLayout, @NonNull TextView totalCost,
      @NonNull TextView totalCostLabel, @NonNull FloatingActionButton userDefinedButton) {
    this.rootView = rootView;
    this.adHocButton = adHocButton;
    this.addButton = addButton;
    this.averageCost = averageCost;
    this.averageCostLabel = averageCostLabel;
    this.expandImage = expandImage;
    this.nextServiceDate = nextServiceDate;
    this.nextServiceName = nextServiceName;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.slidingLayout = slidingLayout;
    this.totalCost = totalCost;
    this.totalCostLabel = totalCostLabel;
    this.userDefinedButton = userDefinedButton;
  }

  @Override
  @NonNull
  public SlidingUpPanelLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAfterMarketBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so nothing is attached and the root's layout_ attributes give no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAfterMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false; the view is attached only by the addView below.
    View root = inflater.inflate(R.layout.fragment_after_market, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAfterMarketBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the failure message names the missing view.
    int id;
    missingId: {
      id = R.id.adHocButton;
      FloatingActionButton adHocButton = (FloatingActionButton) rootView.findViewById(id);
      if (adHocButton == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.addButton;
      FloatingActionMenu addButton = (FloatingActionMenu) rootView.findViewById(id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.averageCost;
      TextView averageCost = (TextView) rootView.findViewById(id);
      if (averageCost == null) {
        break missingId;
      }

      id = R.id.averageCostLabel;
      TextView averageCostLabel = (TextView) rootView.findViewById(id);
      if (averageCostLabel == null) {
        break missingId;
      }

      id = R.id.expandImage;
      ImageView expandImage = (ImageView) rootView.findViewById(id);
      if (expandImage == null) {
        break missingId;
      }

      id = R.id.nextServiceDate;
      TextView nextServiceDate = (TextView) rootView.findViewById(id);
      if (nextServiceDate == null) {
        break missingId;
      }

      id = R.id.nextServiceName;
      TextView nextServiceName = (TextView) rootView.findViewById(id);
      if (nextServiceName == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.progress;
      FrameLayout progress = (FrameLayout) rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.recyclerView;
      StickyHeaderRecyclerView recyclerView = (StickyHeaderRecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Taken from the root instead of by id, so this step has no missing-view case. A root of
      // another type throws ClassCastException here, before any missing-view message. id is not
      // updated, and the next assignment overwrites it before any break.
      SlidingUpPanelLayout slidingLayout = (SlidingUpPanelLayout) rootView;

      id = R.id.totalCost;
      TextView totalCost = (TextView) rootView.findViewById(id);
      if (totalCost == null) {
        break missingId;
      }

      id = R.id.totalCostLabel;
      TextView totalCostLabel = (TextView) rootView.findViewById(id);
      if (totalCostLabel == null) {
        break missingId;
      }

      id = R.id.userDefinedButton;
      FloatingActionButton userDefinedButton = (FloatingActionButton) rootView.findViewById(id);
      if (userDefinedButton == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. This second cast of rootView cannot fail,
      // since the same cast at slidingLayout already passed.
      return new FragmentAfterMarketBinding((SlidingUpPanelLayout) rootView, adHocButton, addButton,
          averageCost, averageCostLabel, expandImage, nextServiceDate, nextServiceName, progress,
          recyclerView, slidingLayout, totalCost, totalCostLabel, userDefinedButton);
    }
    // For example, if userDefinedButton is the only missing view, the eleven earlier lookups pass
    // and the message ends in id/userDefinedButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
