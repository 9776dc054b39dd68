/*
 * Wraps teen_safety_list_item, a RelativeLayout row with date, time and description text views and
 * a FontView icon. Both inflate overloads produce the root view and pass it to bind, which looks
 * up the four children in a fixed order. It either returns a binding holding all four or throws
 * naming the first id it could not find. The fields are final and set once in the private
 * constructor, so a binding keeps pointing at the views it was built from.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.utils.FontView;

public final class TeenSafetyListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView notificationDate;

  @NonNull
  public final TextView notificationDescription;

  @NonNull
  public final FontView notificationFontIcon;

  @NonNull
  public final TextView notificationTime;

  private TeenSafetyListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView notificationDate, @NonNull TextView notificationDescription,
      @NonNull FontView notificationFontIcon, @NonNull TextView notificationTime) {
    this.rootView = rootView;
    this.notificationDate = notificationDate;
    this.notificationDescription = notificationDescription;
    this.notificationFontIcon = notificationFontIcon;
    this.notificationTime = notificationTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeenSafetyListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeenSafetyListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout parameters only; attaching is a separate step that
    // runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.teen_safety_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeenSafetyListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id comes from com.veldevan.heritage.R, not this package's R. The layout's date view must
      // carry that same id value, or binding fails here.
      id = com.veldevan.heritage.R.id.notification_date;
      TextView notificationDate = rootView.findViewById(id);
      if (notificationDate == null) {
        break missingId;
      }

      // From this lookup on, the ids come from this package's R. The lookup order decides which id
      // is reported: if both the description and the time view are absent, the break happens here,
      // and the message names notification_description.
      id = R.id.notification_description;
      TextView notificationDescription = rootView.findViewById(id);
      if (notificationDescription == null) {
        break missingId;
      }

      id = R.id.notification_font_icon;
      // FontView is a class from this app's utils package. A view with this id of any other class
      // throws ClassCastException instead of reaching the null check.
      FontView notificationFontIcon = rootView.findViewById(id);
      if (notificationFontIcon == null) {
        break missingId;
      }

      id = R.id.notification_time;
      TextView notificationTime = rootView.findViewById(id);
      if (notificationTime == null) {
        break missingId;
      }

      return new TeenSafetyListItemBinding((RelativeLayout) rootView, notificationDate,
          notificationDescription, notificationFontIcon, notificationTime);
    }
    // getResourceName turns the int id into its full package:type/name form, so the exception text
    // is readable rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
