/*
 * Wraps the location screen layout in a ViewBinding that holds its RelativeLayout root and
 * fourteen child views, each found by ID. Both inflate overloads lead into bind. bind does every
 * lookup once and passes the results to the private constructor, so a binding that is returned has
 * every field set. A layout that lacks a required ID, or whose root is not a RelativeLayout, fails
 * inside bind rather than later when a field is read. The fields are final, so the references stay
 * fixed for the life of the binding.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.app.location.MaxHeightRecyclerView;

public final class FragmentLocationBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot, which narrows the ViewBinding
   * return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout arLayer;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final FrameLayout clickableOverlay;

  @NonNull
  public final FloatingActionButton layersButton;

  @NonNull
  public final LinearLayout layersView;

  @NonNull
  public final LinearLayout mapLayer;

  @NonNull
  public final FloatingActionButton myLocationButton;

  @NonNull
  public final LinearLayout optionsMenu;

  @NonNull
  public final Button optionsMenuAr;

  @NonNull
  public final Button optionsMenuCancel;

  @NonNull
  public final Button optionsMenuNavigation;

  @NonNull
  public final MaxHeightRecyclerView recyclerView;

  @NonNull
  public final LinearLayout satelliteLayer;

  @NonNull
  public final SearchView searchView;

  /**
   * The constructor is private, so instances come only from bind, after each view has been found
   * non-null.
   */
  private FragmentLocationBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout arLayer,
      @NonNull LinearLayout buttonsContainer, @NonNull FrameLayout clickableOverlay,
      @NonNull FloatingActionButton layersButton, @NonNull LinearLayout layersView,
      @NonNull LinearLayout mapLayer, @NonNull FloatingActionButton myLocationButton,
      @NonNull LinearLayout optionsMenu, @NonNull Button optionsMenuAr,
      @NonNull Button optionsMenuCancel, @NonNull Button optionsMenuNavigation,
      @NonNull MaxHeightRecyclerView recyclerView, @NonNull LinearLayout satelliteLayer,
      @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.arLayer = arLayer;
    this.buttonsContainer = buttonsContainer;
    this.clickableOverlay = clickableOverlay;
    this.layersButton = layersButton;
    this.layersView = layersView;
    this.mapLayer = mapLayer;
    this.myLocationButton = myLocationButton;
    this.optionsMenu = optionsMenu;
    this.optionsMenuAr = optionsMenuAr;
    this.optionsMenuCancel = optionsMenuCancel;
    this.optionsMenuNavigation = optionsMenuNavigation;
    this.recyclerView = recyclerView;
    this.satelliteLayer = satelliteLayer;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied until the caller attaches the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true. The inflater then returns
    // the inflated root itself rather than parent, which bind needs, while parent still supplies
    // the layout params. Attaching is done by hand on the next lines.
    View root = inflater.inflate(R.layout.fragment_location, parent, false);
    // Calling with attachToParent true and a null parent reaches parent.addView on null and throws
    // a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind accepts any view already inflated from this layout. findViewById searches rootView and
   * all of its descendants.
   */
  @NonNull
  public static FragmentLocationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so when a lookup returns null and breaks out of the
    // labelled block, id still holds the ID that was not found. Lookups run in field order, so
    // only the first missing view is reported: if both ar_layer and search_view are absent, the
    // message names ar_layer.
    missingId: {
      id = R.id.ar_layer;
      LinearLayout arLayer = rootView.findViewById(id);
      if (arLayer == null) {
        break missingId;
      }

      id = R.id.buttons_container;
      LinearLayout buttonsContainer = rootView.findViewById(id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.clickable_overlay;
      FrameLayout clickableOverlay = rootView.findViewById(id);
      if (clickableOverlay == null) {
        break missingId;
      }

      id = R.id.layers_button;
      FloatingActionButton layersButton = rootView.findViewById(id);
      if (layersButton == null) {
        break missingId;
      }

      id = R.id.layers_view;
      LinearLayout layersView = rootView.findViewById(id);
      if (layersView == null) {
        break missingId;
      }

      id = R.id.map_layer;
      LinearLayout mapLayer = rootView.findViewById(id);
      if (mapLayer == null) {
        break missingId;
      }

      id = R.id.my_location_button;
      FloatingActionButton myLocationButton = rootView.findViewById(id);
      if (myLocationButton == null) {
        break missingId;
      }

      id = R.id.options_menu;
      LinearLayout optionsMenu = rootView.findViewById(id);
      if (optionsMenu == null) {
        break missingId;
      }

      id = R.id.options_menu_ar;
      Button optionsMenuAr = rootView.findViewById(id);
      if (optionsMenuAr == null) {
        break missingId;
      }

      id = R.id.options_menu_cancel;
      Button optionsMenuCancel = rootView.findViewById(id);
      if (optionsMenuCancel == null) {
        break missingId;
      }

      id = R.id.options_menu_navigation;
      Button optionsMenuNavigation = rootView.findViewById(id);
      if (optionsMenuNavigation == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      MaxHeightRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.satellite_layer;
      LinearLayout satelliteLayer = rootView.findViewById(id);
      if (satelliteLayer == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded. A root that is not a RelativeLayout
      // throws ClassCastException here instead of the missing-ID exception.
      return new FragmentLocationBinding((RelativeLayout) rootView, arLayer, buttonsContainer,
          clickableOverlay, layersButton, layersView, mapLayer, myLocationButton, optionsMenu,
          optionsMenuAr, optionsMenuCancel, optionsMenuNavigation, recyclerView, satelliteLayer,
          searchView);
    }
    // getResourceName returns the full package:type/entry name, so the message shows which
    // package's R the missing ID belongs to.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
