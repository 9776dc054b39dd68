/*
 * Gives typed access to the activity_all_notifications_filter layout: fifteen LinearLayout
 * containers, three ExpandableLayout sections and fifteen SwitchCompat toggles, all under a
 * ScrollView root. Both inflate methods build the tree and hand it to bind. bind looks up each of
 * the thirty-three views in turn, then either passes them all to the private constructor or stops
 * at the first one not found. The only state is the set of final references taken at bind time,
 * and nothing is looked up again afterward.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class ActivityAllNotificationsFilterBinding implements ViewBinding {
  /**
   * This field is private and is reached through getRoot, whose return type narrows ViewBinding's
   * View to ScrollView so callers get the scroll container without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field is final and set once by the constructor, so one binding belongs to one
   * inflated tree; binding another copy of the layout needs a fresh inflate or bind.
   */
  @NonNull
  public final LinearLayout accelerationContainer;

  @NonNull
  public final LinearLayout beaconsContainer;

  @NonNull
  public final LinearLayout brakingContainer;

  @NonNull
  public final LinearLayout commonBeaconContainer;

  @NonNull
  public final LinearLayout corneringContainer;

  @NonNull
  public final LinearLayout drivingExceptionsContainer;

  /**
   * The three ExpandableLayout fields use a class from the net.cachapa.expandablelayout library,
   * so the layout must declare those ids on views of that class or a subclass.
   */
  @NonNull
  public final ExpandableLayout expandedBeacons;

  @NonNull
  public final ExpandableLayout expandedDrivingExceptions;

  @NonNull
  public final ExpandableLayout expandedSmartDrive;

  @NonNull
  public final LinearLayout gamificationContainer;

  @NonNull
  public final LinearLayout missingBeaconsContainer;

  @NonNull
  public final LinearLayout ooaNotificationContainer;

  @NonNull
  public final LinearLayout parkingNotificationContainer;

  @NonNull
  public final LinearLayout placeNotificationContainer;

  @NonNull
  public final LinearLayout pushNotificationContainer;

  @NonNull
  public final LinearLayout smartDriveContainer;

  /**
   * SwitchCompat extends CompoundButton, not the platform Switch, so a platform Switch declared
   * under any of the switch_ ids would fail the assignment cast in bind.
   */
  @NonNull
  public final SwitchCompat switchBeacons;

  @NonNull
  public final SwitchCompat switchCommonBeacon;

  @NonNull
  public final SwitchCompat switchDrivingAcceleration;

  @NonNull
  public final SwitchCompat switchDrivingBraking;

  @NonNull
  public final SwitchCompat switchDrivingCornering;

  @NonNull
  public final SwitchCompat switchDrivingExceptions;

  @NonNull
  public final SwitchCompat switchEndTrip;

  @NonNull
  public final SwitchCompat switchGamification;

  @NonNull
  public final SwitchCompat switchMissingBeacons;

  @NonNull
  public final SwitchCompat switchOoaNotifications;

  @NonNull
  public final SwitchCompat switchParkingNotifications;

  @NonNull
  public final SwitchCompat switchPlaceNotifications;

  @NonNull
  public final SwitchCompat switchPushNotifications;

  @NonNull
  public final SwitchCompat switchSmartDrive;

  @NonNull
  public final SwitchCompat switchStartTrip;

  @NonNull
  public final LinearLayout tripEndContainer;

  @NonNull
  public final LinearLayout tripStartContainer;

  /**
   * Takes the root plus thirty-three views by position, in the same alphabetical order as the
   * fields. Fifteen parameters are LinearLayout and fifteen are SwitchCompat, so swapping two of
   * the same type still compiles but wires a field to the wrong view; the argument list in bind
   * has to follow this order exactly.
   */
  private ActivityAllNotificationsFilterBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout accelerationContainer, @NonNull LinearLayout beaconsContainer,
      @NonNull LinearLayout brakingContainer, @NonNull LinearLayout commonBeaconContainer,
      @NonNull LinearLayout corneringContainer, @NonNull LinearLayout drivingExceptionsContainer,
      @NonNull ExpandableLayout expandedBeacons,
      @NonNull ExpandableLayout expandedDrivingExceptions,
      @NonNull ExpandableLayout expandedSmartDrive, @NonNull LinearLayout gamificationContainer,
      @NonNull LinearLayout missingBeaconsContainer,
      @NonNull LinearLayout ooaNotificationContainer,
      @NonNull LinearLayout parkingNotificationContainer,
      @NonNull LinearLayout placeNotificationContainer,
      @NonNull LinearLayout pushNotificationContainer,
      @NonNull LinearLayout smartDriveContainer, @NonNull SwitchCompat switchBeacons,
      @NonNull SwitchCompat switchCommonBeacon,
      @NonNull SwitchCompat switchDrivingAcceleration, @NonNull SwitchCompat switchDrivingBraking,
      @NonNull SwitchCompat switchDrivingCornering,
      @NonNull SwitchCompat switchDrivingExceptions, @NonNull SwitchCompat switchEndTrip,
      @NonNull SwitchCompat switchGamification, @NonNull SwitchCompat switchMissingBeacons,
      @NonNull SwitchCompat switchOoaNotifications,
      @NonNull SwitchCompat switchParkingNotifications,
      @NonNull SwitchCompat switchPlaceNotifications,
      @NonNull SwitchCompat switchPushNotifications, @NonNull SwitchCompat switchSmartDrive,
      @NonNull SwitchCompat switchStartTrip, @NonNull LinearLayout tripEndContainer,
      @NonNull LinearLayout tripStartContainer) {
    // These are assignments only; the constructor relies on bind having rejected every null before
    // the call.
    this.rootView = rootView;
    this.accelerationContainer = accelerationContainer;
    this.beaconsContainer = beaconsContainer;
    this.brakingContainer = brakingContainer;
    this.commonBeaconContainer = commonBeaconContainer;
    this.corneringContainer = corneringContainer;
    this.drivingExceptionsContainer = drivingExceptionsContainer;
    this.expandedBeacons = expandedBeacons;
    this.expandedDrivingExceptions = expandedDrivingExceptions;
    this.expandedSmartDrive = expandedSmartDrive;
    this.gamificationContainer = gamificationContainer;
    this.missingBeaconsContainer = missingBeaconsContainer;
    this.ooaNotificationContainer = ooaNotificationContainer;
    this.parkingNotificationContainer = parkingNotificationContainer;
    this.placeNotificationContainer = placeNotificationContainer;
    this.pushNotificationContainer = pushNotificationContainer;
    this.smartDriveContainer = smartDriveContainer;
    this.switchBeacons = switchBeacons;
    this.switchCommonBeacon = switchCommonBeacon;
    this.switchDrivingAcceleration = switchDrivingAcceleration;
    this.switchDrivingBraking = switchDrivingBraking;
    this.switchDrivingCornering = switchDrivingCornering;
    this.switchDrivingExceptions = switchDrivingExceptions;
    this.switchEndTrip = switchEndTrip;
    this.switchGamification = switchGamification;
    this.switchMissingBeacons = switchMissingBeacons;
    this.switchOoaNotifications = switchOoaNotifications;
    this.switchParkingNotifications = switchParkingNotifications;
    this.switchPlaceNotifications = switchPlaceNotifications;
    this.switchPushNotifications = switchPushNotifications;
    this.switchSmartDrive = switchSmartDrive;
    this.switchStartTrip = switchStartTrip;
    this.tripEndContainer = tripEndContainer;
    this.tripStartContainer = tripStartContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same root instance on every call, because the binding never replaces it.
    return rootView;
  }

  @NonNull
  public static ActivityAllNotificationsFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout parameters from, so the root's own
    // layout_width and layout_height are not applied; use the three-argument form when the root's
    // size matters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllNotificationsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can create layout parameters for the root; attach is
    // forced to false so the add happens below under this method's own flag.
    View root = inflater.inflate(R.layout.activity_all_notifications_filter, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it directly;
      // with null, it throws NullPointerException before bind runs.
      parent.addView(root);
    }
    // Attaching happens before bind, so if bind then throws for a missing view, the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAllNotificationsFilterBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // The labeled block is a single exit: any break skips the constructor and lands on the error
    // path after the closing brace, with id still holding the id that failed.
    missingId: {
      // Every view id here comes from com.veldevan.heritage.R, while the layout itself is read from
      // this package's R.
      id = com.veldevan.heritage.R.id.acceleration_container;
      // findViewById searches rootView and its descendants and returns null when no view carries
      // the id. Each of the thirty-three lookups walks the tree again, so keeping the returned
      // binding is cheaper than calling bind repeatedly.
      LinearLayout accelerationContainer = rootView.findViewById(com.veldevan.heritage.R.id.acceleration_container);
      if (accelerationContainer == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.beacons_container;
      LinearLayout beaconsContainer = rootView.findViewById(com.veldevan.heritage.R.id.beacons_container);
      if (beaconsContainer == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.braking_container;
      LinearLayout brakingContainer = rootView.findViewById(com.veldevan.heritage.R.id.braking_container);
      if (brakingContainer == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.common_beacon_container;
      LinearLayout commonBeaconContainer = rootView.findViewById(com.veldevan.heritage.R.id.common_beacon_container);
      if (commonBeaconContainer == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.cornering_container;
      LinearLayout corneringContainer = rootView.findViewById(com.veldevan.heritage.R.id.cornering_container);
      if (corneringContainer == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.driving_exceptions_container;
      LinearLayout drivingExceptionsContainer = rootView.findViewById(com.veldevan.heritage.R.id.driving_exceptions_container);
      if (drivingExceptionsContainer == null) {
        break missingId;
      }

      // The generic findViewById result is cast to ExpandableLayout on assignment. A view of
      // another class under expanded_beacons throws ClassCastException here rather than reaching
      // the null check, so the missing-view message covers only absent ids.
      id = com.veldevan.heritage.R.id.expanded_beacons;
      ExpandableLayout expandedBeacons = rootView.findViewById(com.veldevan.heritage.R.id.expanded_beacons);
      if (expandedBeacons == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.expanded_driving_exceptions;
      ExpandableLayout expandedDrivingExceptions = rootView.findViewById(com.veldevan.heritage.R.id.expanded_driving_exceptions);
      if (expandedDrivingExceptions == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.expanded_smart_drive;
      ExpandableLayout expandedSmartDrive = rootView.findViewById(com.veldevan.heritage.R.id.expanded_smart_drive);
      if (expandedSmartDrive == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.gamification_container;
      LinearLayout gamificationContainer = rootView.findViewById(com.veldevan.heritage.R.id.gamification_container);
      if (gamificationContainer == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.missing_beacons_container;
      LinearLayout missingBeaconsContainer = rootView.findViewById(com.veldevan.heritage.R.id.missing_beacons_container);
      if (missingBeaconsContainer == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.ooa_notification_container;
      LinearLayout ooaNotificationContainer = rootView.findViewById(com.veldevan.heritage.R.id.ooa_notification_container);
      if (ooaNotificationContainer == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.parking_notification_container;
      LinearLayout parkingNotificationContainer = rootView.findViewById(com.veldevan.heritage.R.id.parking_notification_container);
      if (parkingNotificationContainer == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.place_notification_container;
      LinearLayout placeNotificationContainer = rootView.findViewById(com.veldevan.heritage.R.id.place_notification_container);
      if (placeNotificationContainer == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.push_notification_container;
      LinearLayout pushNotificationContainer = rootView.findViewById(com.veldevan.heritage.R.id.push_notification_container);
      if (pushNotificationContainer == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.smart_drive_container;
      LinearLayout smartDriveContainer = rootView.findViewById(com.veldevan.heritage.R.id.smart_drive_container);
      if (smartDriveContainer == null) {
        break missingId;
      }

      // Lookups follow the alphabetical field order, and only the first absent view is reported.
      // If switch_beacons and trip_end_container are both missing, the break at switch_beacons
      // ends the search and trip_end_container is never tried.
      id = com.veldevan.heritage.R.id.switch_beacons;
      SwitchCompat switchBeacons = rootView.findViewById(com.veldevan.heritage.R.id.switch_beacons);
      if (switchBeacons == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.switch_common_beacon;
      SwitchCompat switchCommonBeacon = rootView.findViewById(com.veldevan.heritage.R.id.switch_common_beacon);
      if (switchCommonBeacon == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.switch_driving_acceleration;
      SwitchCompat switchDrivingAcceleration = rootView.findViewById(com.veldevan.heritage.R.id.switch_driving_acceleration);
      if (switchDrivingAcceleration == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.switch_driving_braking;
      SwitchCompat switchDrivingBraking = rootView.findViewById(com.veldevan.heritage.R.id.switch_driving_braking);
      if (switchDrivingBraking == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.switch_driving_cornering;
      SwitchCompat switchDrivingCornering = rootView.findViewById(com.veldevan.heritage.R.id.switch_driving_cornering);
      if (switchDrivingCornering == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.switch_driving_exceptions;
      SwitchCompat switchDrivingExceptions = rootView.findViewById(com.veldevan.heritage.R.id.switch_driving_exceptions);
      if (switchDrivingExceptions == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.switch_end_trip;
      SwitchCompat switchEndTrip = rootView.findViewById(com.veldevan.heritage.R.id.switch_end_trip);
      if (switchEndTrip == null) {
        break missingId;
      }

      // Example: with switch_gamification absent, id takes its value here, the lookup returns null
      // and the break runs, and the message below is built from this id.
      id = com.veldevan.heritage.R.id.switch_gamification;
      SwitchCompat switchGamification = rootView.findViewById(com.veldevan.heritage.R.id.switch_gamification);
      if (switchGamification == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.switch_missing_beacons;
      SwitchCompat switchMissingBeacons = rootView.findViewById(com.veldevan.heritage.R.id.switch_missing_beacons);
      if (switchMissingBeacons == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.switch_ooa_notifications;
      SwitchCompat switchOoaNotifications = rootView.findViewById(com.veldevan.heritage.R.id.switch_ooa_notifications);
      if (switchOoaNotifications == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.switch_parking_notifications;
      SwitchCompat switchParkingNotifications = rootView.findViewById(com.veldevan.heritage.R.id.switch_parking_notifications);
      if (switchParkingNotifications == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.switch_place_notifications;
      SwitchCompat switchPlaceNotifications = rootView.findViewById(com.veldevan.heritage.R.id.switch_place_notifications);
      if (switchPlaceNotifications == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.switch_push_notifications;
      SwitchCompat switchPushNotifications = rootView.findViewById(com.veldevan.heritage.R.id.switch_push_notifications);
      if (switchPushNotifications == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.switch_smart_drive;
      SwitchCompat switchSmartDrive = rootView.findViewById(com.veldevan.heritage.R.id.switch_smart_drive);
      if (switchSmartDrive == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.switch_start_trip;
      SwitchCompat switchStartTrip = rootView.findViewById(com.veldevan.heritage.R.id.switch_start_trip);
      if (switchStartTrip == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.trip_end_container;
      LinearLayout tripEndContainer = rootView.findViewById(com.veldevan.heritage.R.id.trip_end_container);
      if (tripEndContainer == null) {
        break missingId;
      }

      // This is the last lookup; control reaches the constructor only if this lookup and all
      // thirty-two before it returned non-null views.
      id = com.veldevan.heritage.R.id.trip_start_container;
      LinearLayout tripStartContainer = rootView.findViewById(com.veldevan.heritage.R.id.trip_start_container);
      if (tripStartContainer == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ScrollView; any other root class throws
      // ClassCastException here, and only after every child lookup has already succeeded.
      return new ActivityAllNotificationsFilterBinding((ScrollView) rootView, accelerationContainer,
          beaconsContainer, brakingContainer, commonBeaconContainer, corneringContainer,
          drivingExceptionsContainer, expandedBeacons, expandedDrivingExceptions,
          expandedSmartDrive, gamificationContainer, missingBeaconsContainer,
          ooaNotificationContainer, parkingNotificationContainer, placeNotificationContainer,
          pushNotificationContainer, smartDriveContainer, switchBeacons, switchCommonBeacon,
          switchDrivingAcceleration, switchDrivingBraking, switchDrivingCornering,
          switchDrivingExceptions, switchEndTrip, switchGamification, switchMissingBeacons,
          switchOoaNotifications, switchParkingNotifications, switchPlaceNotifications,
          switchPushNotifications, switchSmartDrive, switchStartTrip, tripEndContainer,
          tripStartContainer);
    }
    // getResourceName gives the full package:type/entry form, so a missing switch_gamification
    // yields a message ending in id/switch_gamification.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so neither bind nor the inflate methods declare it, and
    // it reaches their callers unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
