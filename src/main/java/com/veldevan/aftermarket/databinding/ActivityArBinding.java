/*
 * Holds typed references to the views of the activity_ar layout, so callers can reach them without
 * doing their own lookups. A caller gets an instance in one of two ways: inflate builds the layout
 * and hands its root to bind, or bind is called on a root that is already inflated. bind resolves
 * all eight required child views by ID before it constructs anything. An instance therefore exists
 * only when every view was found and the root is a FrameLayout; otherwise bind throws. The fields
 * are final and are set once, in the private constructor.
 */
package com.veldevan.aftermarket.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.app.ar.VolumeButton;

public final class ActivityArBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView arItemSelectionButton;

  @NonNull
  public final FrameLayout cameraContainer;

  @NonNull
  public final GLSurfaceView compassOverlay;

  @NonNull
  public final TextView distanceInfoText;

  @NonNull
  public final View infoButton;

  @NonNull
  public final TextView locationInfoText;

  @NonNull
  public final FrameLayout upButton;

  @NonNull
  public final VolumeButton volumeButton;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityArBinding(@NonNull FrameLayout rootView,
      @NonNull TextView arItemSelectionButton, @NonNull FrameLayout cameraContainer,
      @NonNull GLSurfaceView compassOverlay, @NonNull TextView distanceInfoText,
      @NonNull View infoButton, @NonNull TextView locationInfoText, @NonNull FrameLayout upButton,
      @NonNull VolumeButton volumeButton) {
    this.rootView = rootView;
    this.arItemSelectionButton = arItemSelectionButton;
    this.cameraContainer = cameraContainer;
    this.compassOverlay = compassOverlay;
    this.distanceInfoText = distanceInfoText;
    this.infoButton = infoButton;
    this.locationInfoText = locationInfoText;
    this.upButton = upButton;
    this.volumeButton = volumeButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the layout root itself
    // rather than parent, and bind needs that root; a non-null parent still supplies the root's
    // layout params.
    View root = inflater.inflate(R.layout.activity_ar, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, because addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break out of this labelled block skips the return and falls through to the throw, with id
    // still holding the ID just tried. For example, if camera_container is absent, id is
    // R.id.camera_container and the message names that resource.
    missingId: {
      id = R.id.ar_item_selection_button;
      TextView arItemSelectionButton = rootView.findViewById(id);
      if (arItemSelectionButton == null) {
        break missingId;
      }

      id = R.id.camera_container;
      FrameLayout cameraContainer = rootView.findViewById(id);
      if (cameraContainer == null) {
        break missingId;
      }

      id = R.id.compass_overlay;
      GLSurfaceView compassOverlay = rootView.findViewById(id);
      if (compassOverlay == null) {
        break missingId;
      }

      id = R.id.distance_info_text;
      TextView distanceInfoText = rootView.findViewById(id);
      if (distanceInfoText == null) {
        break missingId;
      }

      id = R.id.info_button;
      View infoButton = rootView.findViewById(id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.location_info_text;
      TextView locationInfoText = rootView.findViewById(id);
      if (locationInfoText == null) {
        break missingId;
      }

      id = R.id.up_button;
      FrameLayout upButton = rootView.findViewById(id);
      if (upButton == null) {
        break missingId;
      }

      id = R.id.volume_button;
      VolumeButton volumeButton = rootView.findViewById(id);
      if (volumeButton == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only after all lookups succeed, so a root of another type
      // passes every check and then fails here with ClassCastException.
      return new ActivityArBinding((FrameLayout) rootView, arItemSelectionButton, cameraContainer,
          compassOverlay, distanceInfoText, infoButton, locationInfoText, upButton, volumeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
