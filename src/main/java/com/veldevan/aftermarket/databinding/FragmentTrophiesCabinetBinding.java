/*
 * Binds fragment_trophies_cabinet under a FrameLayout root. It exposes a badges RecyclerView,
 * currency and reputation rows, a level label, an app bar, a profile image, a FrameLayout named
 * progressBar, two tab buttons with their RadioGroup, and a header. inflate builds the tree and
 * defers to bind. bind makes thirteen lookups in a fixed order and builds the binding only if
 * every one succeeds. The first lookup that fails aborts binding with an exception naming the
 * missing resource.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.veldevan.aftermarket.R;

/**
 * Binds fragment_trophies_cabinet, whose ids come from both com.veldevan.aftermarket.R and
 * com.veldevan.heritage.R. Each lookup names the R class that declares its id.
 */
public final class FragmentTrophiesCabinetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * findViewById returns the generic view type, so assigning its result to each typed local below
   * casts it. A view with the right id but the wrong class throws ClassCastException instead of
   * being skipped.
   */
  @NonNull
  public final RecyclerView badgesGrid;

  @NonNull
  public final LinearLayout currencyContainer;

  @NonNull
  public final TextView currencyText;

  @NonNull
  public final TextView levelTextView;

  /**
   * An AppBarLayout from the Material components library, so the layout needs that library on the
   * classpath.
   */
  @NonNull
  public final AppBarLayout myAppbarContainer;

  @NonNull
  public final ImageView profilePicture;

  /**
   * Typed as a FrameLayout, matching its lookup in bind, so callers get a container here rather
   * than a ProgressBar widget.
   */
  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final LinearLayout reputationContainer;

  @NonNull
  public final TextView reputationText;

  @NonNull
  public final RadioButton tab1;

  @NonNull
  public final RadioButton tab2;

  @NonNull
  public final RadioGroup tabsLayout;

  @NonNull
  public final RelativeLayout trophyCabinetHeader;

  /**
   * Takes all thirteen children plus the root in one call. Only bind calls it, after every
   * argument has been null-checked.
   */
  private FragmentTrophiesCabinetBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView badgesGrid, @NonNull LinearLayout currencyContainer,
      @NonNull TextView currencyText, @NonNull TextView levelTextView,
      @NonNull AppBarLayout myAppbarContainer, @NonNull ImageView profilePicture,
      @NonNull FrameLayout progressBar, @NonNull LinearLayout reputationContainer,
      @NonNull TextView reputationText, @NonNull RadioButton tab1, @NonNull RadioButton tab2,
      @NonNull RadioGroup tabsLayout, @NonNull RelativeLayout trophyCabinetHeader) {
    this.rootView = rootView;
    this.badgesGrid = badgesGrid;
    this.currencyContainer = currencyContainer;
    this.currencyText = currencyText;
    this.levelTextView = levelTextView;
    this.myAppbarContainer = myAppbarContainer;
    this.profilePicture = profilePicture;
    this.progressBar = progressBar;
    this.reputationContainer = reputationContainer;
    this.reputationText = reputationText;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tabsLayout = tabsLayout;
    this.trophyCabinetHeader = trophyCabinetHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrophiesCabinetBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root stays detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrophiesCabinetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached. addView attaches the root only when attachToParent is true,
    // and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_trophies_cabinet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrophiesCabinetBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    // The lookups switch between the two R classes in the order below, and a break skips every
    // later one. For example, if badges_grid is found but currency_container is not, id holds
    // com.veldevan.aftermarket.R.id.currency_container. The error then names that package's
    // resource, and none of the eleven views after it are searched for.
    missingId: {
      id = com.veldevan.heritage.R.id.badges_grid;
      RecyclerView badgesGrid = rootView.findViewById(id);
      if (badgesGrid == null) {
        break missingId;
      }

      id = R.id.currency_container;
      LinearLayout currencyContainer = rootView.findViewById(id);
      if (currencyContainer == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.currency_text;
      TextView currencyText = rootView.findViewById(id);
      if (currencyText == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.level_text_view;
      TextView levelTextView = rootView.findViewById(id);
      if (levelTextView == null) {
        break missingId;
      }

      id = R.id.my_appbar_container;
      AppBarLayout myAppbarContainer = rootView.findViewById(id);
      if (myAppbarContainer == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.profile_picture;
      ImageView profilePicture = rootView.findViewById(id);
      if (profilePicture == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.progress_bar;
      FrameLayout progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.reputation_container;
      LinearLayout reputationContainer = rootView.findViewById(id);
      if (reputationContainer == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.reputation_text;
      TextView reputationText = rootView.findViewById(id);
      if (reputationText == null) {
        break missingId;
      }

      id = R.id.tab_1;
      RadioButton tab1 = rootView.findViewById(id);
      if (tab1 == null) {
        break missingId;
      }

      id = R.id.tab_2;
      RadioButton tab2 = rootView.findViewById(id);
      if (tab2 == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.tabs_layout;
      RadioGroup tabsLayout = rootView.findViewById(id);
      if (tabsLayout == null) {
        break missingId;
      }

      id = R.id.trophy_cabinet_header;
      RelativeLayout trophyCabinetHeader = rootView.findViewById(id);
      if (trophyCabinetHeader == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new FragmentTrophiesCabinetBinding((FrameLayout) rootView, badgesGrid,
          currencyContainer, currencyText, levelTextView, myAppbarContainer, profilePicture,
          progressBar, reputationContainer, reputationText, tab1, tab2, tabsLayout,
          trophyCabinetHeader);
    }
    // getResourceName resolves the id against whichever package declared it, so a heritage id and
    // an aftermarket id are reported under their own packages.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
