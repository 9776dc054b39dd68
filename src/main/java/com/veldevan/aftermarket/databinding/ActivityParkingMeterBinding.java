/*
 * Binds the views of the activity_parking_meter layout to typed final fields so callers can reach
 * them without repeated lookups. Either inflate overload builds the layout and hands its root to
 * bind. bind finds each listed descendant by id in a fixed order and passes them, with the root,
 * to the private constructor. A binding exists only when every listed view was found; the first
 * missing one ends bind with a NullPointerException naming its id. getRoot returns the same root
 * view that bind received.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * Every field is final and is set before any caller sees the instance, so a binding's view
 * references never change after bind returns it.
 */
public final class ActivityParkingMeterBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns it typed as
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ToggleButton buttonTimer;

  @NonNull
  public final TextView countdownTitle;

  @NonNull
  public final NumberPicker hourPicker;

  @NonNull
  public final RelativeLayout layoutStarted;

  @NonNull
  public final LinearLayout layoutTimer;

  @NonNull
  public final NumberPicker minutePicker;

  @NonNull
  public final RadioButton segmented1;

  @NonNull
  public final RadioButton segmented2;

  @NonNull
  public final RadioButton segmented3;

  @NonNull
  public final RadioButton segmented4;

  /**
   * The four segmented RadioButtons are found by their own ids rather than taken from this group,
   * so each must carry its id in the layout.
   */
  @NonNull
  public final SegmentedGroup segmentedControl;

  @NonNull
  public final TextView segmentedTitle;

  @NonNull
  public final LinearLayout timePickerLayout;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final TextView timerTitle;

  private ActivityParkingMeterBinding(@NonNull RelativeLayout rootView,
      @NonNull ToggleButton buttonTimer, @NonNull TextView countdownTitle,
      @NonNull NumberPicker hourPicker, @NonNull RelativeLayout layoutStarted,
      @NonNull LinearLayout layoutTimer, @NonNull NumberPicker minutePicker,
      @NonNull RadioButton segmented1, @NonNull RadioButton segmented2,
      @NonNull RadioButton segmented3, @NonNull RadioButton segmented4,
      @NonNull SegmentedGroup segmentedControl, @NonNull TextView segmentedTitle,
      @NonNull LinearLayout timePickerLayout, @NonNull TextView timerText,
      @NonNull TextView timerTitle) {
    this.rootView = rootView;
    this.buttonTimer = buttonTimer;
    this.countdownTitle = countdownTitle;
    this.hourPicker = hourPicker;
    this.layoutStarted = layoutStarted;
    this.layoutTimer = layoutTimer;
    this.minutePicker = minutePicker;
    this.segmented1 = segmented1;
    this.segmented2 = segmented2;
    this.segmented3 = segmented3;
    this.segmented4 = segmented4;
    this.segmentedControl = segmentedControl;
    this.segmentedTitle = segmentedTitle;
    this.timePickerLayout = timePickerLayout;
    this.timerText = timerText;
    this.timerTitle = timerTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParkingMeterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent-derived layout params, and false leaves it detached,
    // so the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParkingMeterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build layout params for the root.
    // attachToRoot is always false because with true the inflater returns the parent, not the
    // layout root that bind casts.
    View root = inflater.inflate(R.layout.activity_parking_meter, parent, false);
    // parent is @Nullable, but this branch dereferences it, so a caller passing true must also
    // pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Does not inflate anything: it works on any already-built view tree. findViewById searches
   * rootView and its descendants, so if an id occurs twice the first match found is bound.
   */
  @NonNull
  public static ActivityParkingMeterBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id kept for the error message.
    int id;
    // Example: if timer_text is absent, the thirteen earlier lookups succeed and the fourteenth
    // returns null. id still holds R.id.timer_text, timer_title is never looked up, and the
    // message ends with its entry name, timer_text.
    missingId: {
      id = R.id.button_timer;
      ToggleButton buttonTimer = rootView.findViewById(id);
      if (buttonTimer == null) {
        break missingId;
      }

      id = R.id.countdown_title;
      TextView countdownTitle = rootView.findViewById(id);
      if (countdownTitle == null) {
        break missingId;
      }

      id = R.id.hour_picker;
      NumberPicker hourPicker = rootView.findViewById(id);
      if (hourPicker == null) {
        break missingId;
      }

      id = R.id.layout_started;
      RelativeLayout layoutStarted = rootView.findViewById(id);
      if (layoutStarted == null) {
        break missingId;
      }

      id = R.id.layout_timer;
      LinearLayout layoutTimer = rootView.findViewById(id);
      if (layoutTimer == null) {
        break missingId;
      }

      id = R.id.minute_picker;
      NumberPicker minutePicker = rootView.findViewById(id);
      if (minutePicker == null) {
        break missingId;
      }

      id = R.id.segmented_1;
      RadioButton segmented1 = rootView.findViewById(id);
      if (segmented1 == null) {
        break missingId;
      }

      id = R.id.segmented_2;
      RadioButton segmented2 = rootView.findViewById(id);
      if (segmented2 == null) {
        break missingId;
      }

      id = R.id.segmented_3;
      RadioButton segmented3 = rootView.findViewById(id);
      if (segmented3 == null) {
        break missingId;
      }

      id = R.id.segmented_4;
      RadioButton segmented4 = rootView.findViewById(id);
      if (segmented4 == null) {
        break missingId;
      }

      id = R.id.segmented_control;
      SegmentedGroup segmentedControl = rootView.findViewById(id);
      if (segmentedControl == null) {
        break missingId;
      }

      id = R.id.segmented_title;
      TextView segmentedTitle = rootView.findViewById(id);
      if (segmentedTitle == null) {
        break missingId;
      }

      id = R.id.time_picker_layout;
      LinearLayout timePickerLayout = rootView.findViewById(id);
      if (timePickerLayout == null) {
        break missingId;
      }

      id = R.id.timer_text;
      TextView timerText = rootView.findViewById(id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.timer_title;
      TextView timerTitle = rootView.findViewById(id);
      if (timerTitle == null) {
        break missingId;
      }

      // The cast succeeds only when the layout's root is a RelativeLayout; any other root throws
      // ClassCastException here, even after every lookup has passed.
      return new ActivityParkingMeterBinding((RelativeLayout) rootView, buttonTimer, countdownTitle,
          hourPicker, layoutStarted, layoutTimer, minutePicker, segmented1, segmented2, segmented3,
          segmented4, segmentedControl, segmentedTitle, timePickerLayout, timerText, timerTitle);
    }
    // This point is reached only through a break, so id is always the one whose lookup just
    // returned null; getResourceName gives it in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
