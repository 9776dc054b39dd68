/*
 * Holds direct references to the views of the mhub_trip_list_item layout so callers need not look
 * them up by id again. Either inflate overload creates the layout and hands its root to bind. bind
 * looks up each of the twenty-two child views by id in a fixed order and stops at the first one
 * not found, throwing an exception that carries that id's resource name. The private constructor
 * runs only when every lookup succeeds, so each public field of a built instance is non-null.
 * getRoot returns the RelativeLayout at the top of the layout, which is the view a caller adds to
 * a parent or uses as a list row.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daimajia.swipe.SwipeLayout;
import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.utils.FontView;

public final class MhubTripListItemBinding implements ViewBinding {
  /**
   * The layout's top view, private and reachable only through getRoot; bind fills it by casting
   * the view it was given to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button bottomJoinButton;

  @NonNull
  public final TextView distanceTextView;

  /**
   * Typed as plain View because bind stores whatever findViewById returns for this id without a
   * cast, so the layout may use any view class here; divider2 below works the same way.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final TextView endLocationTextView;

  @NonNull
  public final TextView endTimeTextView;

  @NonNull
  public final FontView iconEnddate;

  @NonNull
  public final FontView iconStartdate;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final ImageView motImageView;

  @NonNull
  public final TextView progressTitleTextView;

  @NonNull
  public final Button removeButton;

  @NonNull
  public final RelativeLayout sendLayout;

  @NonNull
  public final Button sendSingleTripButton;

  @NonNull
  public final TextView startLocationTextView;

  @NonNull
  public final TextView startTimeTextView;

  /**
   * SwipeLayout from the swipe library; its id, like main_layout's, is resolved through
   * com.veldevan.heritage.R in bind.
   */
  @NonNull
  public final SwipeLayout swipe;

  @NonNull
  public final LinearLayout swipeLeft;

  @NonNull
  public final LinearLayout swipeRight;

  @NonNull
  public final Button topJoinButton;

  @NonNull
  public final ImageView warningImageView;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so the non-null
   * annotations on these parameters hold for every instance.
   */
  private MhubTripListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull Button bottomJoinButton, @NonNull TextView distanceTextView,
      @NonNull View divider, @NonNull View divider2, @NonNull TextView durationTextView,
      @NonNull TextView endLocationTextView, @NonNull TextView endTimeTextView,
      @NonNull FontView iconEnddate, @NonNull FontView iconStartdate,
      @NonNull RelativeLayout mainLayout, @NonNull ImageView motImageView,
      @NonNull TextView progressTitleTextView, @NonNull Button removeButton,
      @NonNull RelativeLayout sendLayout, @NonNull Button sendSingleTripButton,
      @NonNull TextView startLocationTextView, @NonNull TextView startTimeTextView,
      @NonNull SwipeLayout swipe, @NonNull LinearLayout swipeLeft,
      @NonNull LinearLayout swipeRight, @NonNull Button topJoinButton,
      @NonNull ImageView warningImageView) {
    this.rootView = rootView;
    this.bottomJoinButton = bottomJoinButton;
    this.distanceTextView = distanceTextView;
    this.divider = divider;
    this.divider2 = divider2;
    this.durationTextView = durationTextView;
    this.endLocationTextView = endLocationTextView;
    this.endTimeTextView = endTimeTextView;
    this.iconEnddate = iconEnddate;
    this.iconStartdate = iconStartdate;
    this.mainLayout = mainLayout;
    this.motImageView = motImageView;
    this.progressTitleTextView = progressTitleTextView;
    this.removeButton = removeButton;
    this.sendLayout = sendLayout;
    this.sendSingleTripButton = sendSingleTripButton;
    this.startLocationTextView = startLocationTextView;
    this.startTimeTextView = startTimeTextView;
    this.swipe = swipe;
    this.swipeLeft = swipeLeft;
    this.swipeRight = swipeRight;
    this.topJoinButton = topJoinButton;
    this.warningImageView = warningImageView;
  }

  /**
   * Returns the same object that bind received, narrowed from View to RelativeLayout by the cast
   * in bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container; this is the
   * same as calling the three-argument overload with null and false.
   */
  @NonNull
  public static MhubTripListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call below throws NullPointerException.
   */
  @NonNull
  public static MhubTripListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed, so the inflater uses parent only to build layout parameters; any
    // attaching is done by the explicit addView below, and the root, not the parent, is what gets
    // bound.
    View root = inflater.inflate(R.layout.mhub_trip_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a RelativeLayout containing all twenty-two ids, for
   * example a recycled list row; a root of another type makes the final cast throw
   * ClassCastException.
   */
  @NonNull
  public static MhubTripListItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after a break it still holds the id that failed, which the
    // throw below turns into a name.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw; the block can't end any
    // other way because its last statement is a return.
    missingId: {
      id = R.id.bottom_join_button;
      // findViewById searches the root and its descendants; a view with this id that is not a
      // Button makes the cast throw ClassCastException, while a null result passes the cast and is
      // caught by the check.
      Button bottomJoinButton = (Button) rootView.findViewById(id);
      if (bottomJoinButton == null) {
        break missingId;
      }

      id = R.id.distanceTextView;
      TextView distanceTextView = (TextView) rootView.findViewById(id);
      if (distanceTextView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.durationTextView;
      TextView durationTextView = (TextView) rootView.findViewById(id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.endLocationTextView;
      TextView endLocationTextView = (TextView) rootView.findViewById(id);
      if (endLocationTextView == null) {
        break missingId;
      }

      id = R.id.end_time_textView;
      TextView endTimeTextView = (TextView) rootView.findViewById(id);
      if (endTimeTextView == null) {
        break missingId;
      }

      id = R.id.icon_enddate;
      FontView iconEnddate = (FontView) rootView.findViewById(id);
      if (iconEnddate == null) {
        break missingId;
      }

      id = R.id.icon_startdate;
      FontView iconStartdate = (FontView) rootView.findViewById(id);
      if (iconStartdate == null) {
        break missingId;
      }

      // This id and the one for swipe come from com.veldevan.heritage.R rather than this package's R.
      // The lookup only needs the int value to match the id assigned in the inflated layout.
      id = com.veldevan.heritage.R.id.main_layout;
      RelativeLayout mainLayout = (RelativeLayout) rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.mot_imageView;
      ImageView motImageView = (ImageView) rootView.findViewById(id);
      if (motImageView == null) {
        break missingId;
      }

      id = R.id.progressTitleTextView;
      TextView progressTitleTextView = (TextView) rootView.findViewById(id);
      if (progressTitleTextView == null) {
        break missingId;
      }

      id = R.id.removeButton;
      Button removeButton = (Button) rootView.findViewById(id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.send_layout;
      RelativeLayout sendLayout = (RelativeLayout) rootView.findViewById(id);
      if (sendLayout == null) {
        break missingId;
      }

      id = R.id.send_single_trip_button;
      Button sendSingleTripButton = (Button) rootView.findViewById(id);
      if (sendSingleTripButton == null) {
        break missingId;
      }

      id = R.id.startLocationTextView;
      TextView startLocationTextView = (TextView) rootView.findViewById(id);
      if (startLocationTextView == null) {
        break missingId;
      }

      id = R.id.start_time_textView;
      TextView startTimeTextView = (TextView) rootView.findViewById(id);
      if (startTimeTextView == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.swipe;
      SwipeLayout swipe = (SwipeLayout) rootView.findViewById(id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.swipe_left;
      LinearLayout swipeLeft = (LinearLayout) rootView.findViewById(id);
      if (swipeLeft == null) {
        break missingId;
      }

      id = R.id.swipe_right;
      LinearLayout swipeRight = (LinearLayout) rootView.findViewById(id);
      if (swipeRight == null) {
        break missingId;
      }

      id = R.id.top_join_button;
      Button topJoinButton = (Button) rootView.findViewById(id);
      if (topJoinButton == null) {
        break missingId;
      }

      id = R.id.warning_imageView;
      ImageView warningImageView = (ImageView) rootView.findViewById(id);
      if (warningImageView == null) {
        break missingId;
      }

      // Reached only when all lookups have succeeded; the root is cast here, after the child
      // checks, so a missing child is reported before a wrong root type.
      return new MhubTripListItemBinding((RelativeLayout) rootView, bottomJoinButton, distanceTextView,
          divider, divider2, durationTextView, endLocationTextView, endTimeTextView, iconEnddate,
          iconStartdate, mainLayout, motImageView, progressTitleTextView, removeButton, sendLayout,
          sendSingleTripButton, startLocationTextView, startTimeTextView, swipe, swipeLeft,
          swipeRight, topJoinButton, warningImageView);
    }
    // Turns the failing int id into its full resource name in the package:type/entry form, so the
    // message shows which view the layout lacks; when several are missing, only the first in
    // lookup order is named, counting from bottom_join_button to warning_imageView.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
