/*
 * Binds the installation tutorial layout, whose LinearLayout root holds four TextViews:
 * tvOnBattery, tvOnSocket, tvText and tvTitle. inflate creates the tree, adding it to a parent
 * when asked, and bind finds all four by ID. A caller therefore gets every text view from one
 * object instead of separate lookups.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

/**
 * A ViewBinding wrapper around the layout resource R.layout.activity_aca_installation_tutorial.
 */
public final class ActivityAcaInstallationTutorialBinding implements ViewBinding {
  /**
   * Returned by getRoot. The four TextView fields are descendants of this view, since bind
   * searched only inside it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOnBattery;

  @NonNull
  public final TextView tvOnSocket;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTitle;

  private ActivityAcaInstallationTutorialBinding(@NonNull LinearLayout rootView,
                                                 @NonNull TextView tvOnBattery,
                                                 @NonNull TextView tvOnSocket, @NonNull TextView tvText,
                                                 @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvOnBattery = tvOnBattery;
    this.tvOnSocket = tvOnSocket;
    this.tvText = tvText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
      return rootView;
  }

  @NonNull
  public static ActivityAcaInstallationTutorialBinding inflate(@NonNull final LayoutInflater inflater) {
      // With no parent, the inflater applies no parent layout params to the root, and nothing is
      // attached.
      return inflate(inflater, null, false);
  }

  /**
   * New ViewBinding instance.
   *
   * @param attachToParent whether to add the inflated view to parent
   */
  @NonNull
  public static ActivityAcaInstallationTutorialBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater never attaches here. addView does so when attachToParent is true, and needs
    // parent to be non-null for that.
    View view = inflater.inflate(R.layout.activity_aca_installation_tutorial, parent, false);

    if (attachToParent) {
        parent.addView(view);
    }

    return bind(view);
  }

  @NonNull
  public static ActivityAcaInstallationTutorialBinding bind(@NonNull final View view) {
    int i;

    // Four lookups run in field order. If tv_on_socket is the only absent ID, the first lookup
    // succeeds and the second throws, naming tv_on_socket.
    i = R.id.tv_on_battery;
    final TextView tvOnBattery = (TextView) view.findViewById(i);
    if (tvOnBattery == null) {
      final String resName = view.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    i = R.id.tv_on_socket;
    final TextView tvOnSocket = (TextView) view.findViewById(i);
    if (tvOnSocket == null) {
      final String resName = view.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    // Each failure message uses getResourceName, giving the full package:id/name form rather than
    // the numeric ID.
    i = R.id.tv_text;
    final TextView tvText = (TextView) view.findViewById(i);
    if (tvText == null) {
      final String resName = view.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    i = R.id.tv_title;
    final TextView tvTitle = (TextView) view.findViewById(i);
    if (tvTitle == null) {
      final String resName = view.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    // Every child was found by now, so the holder's fields are all non-null; the root must be a
    // LinearLayout or the cast throws.
    return new ActivityAcaInstallationTutorialBinding((LinearLayout) view, tvOnBattery, tvOnSocket,
        tvText, tvTitle);
  }
}
