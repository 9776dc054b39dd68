/*
 * Binds the activity_rule_details layout to a holder of typed references to an add button, two
 * LinearLayouts, a FrameLayout, a recycler view and a switch. Both inflate overloads build the
 * tree and pass it to bind, which resolves the ids in field order. The first id not found ends the
 * search with a NullPointerException carrying its resource name, so a returned holder has every
 * child field non-null.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.veldevan.aftermarket.R;

/**
 * Binding for activity_rule_details. All six child ids come from com.veldevan.heritage.R.
 */
public final class ActivityRuleDetailsBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final FloatingActionButton addButton;

  public final LinearLayout emptyView;

  public final LinearLayout listLayout;

  public final FrameLayout progress;

  public final RecyclerView recyclerView;

  /**
   * SwitchCompat from AppCompat, so the view with this id must be that class or a subclass for the
   * assignment in bind to succeed.
   */
  public final SwitchCompat repeatSwitch;

  private ActivityRuleDetailsBinding(RelativeLayout rootView, FloatingActionButton addButton,
      LinearLayout emptyView, LinearLayout listLayout, FrameLayout progress,
      RecyclerView recyclerView, SwitchCompat repeatSwitch) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.emptyView = emptyView;
    this.listLayout = listLayout;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.repeatSwitch = repeatSwitch;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRuleDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRuleDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; the inflater never attaches the view here.
    View root = inflater.inflate(R.layout.activity_rule_details, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRuleDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its id first, so a break leaves id naming the missing child and the throw
    // below reports it.
    missingId: {
      id = com.veldevan.heritage.R.id.addButton;
      FloatingActionButton addButton = rootView.findViewById(id);
      if (addButton == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.emptyView;
      LinearLayout emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.listLayout;
      LinearLayout listLayout = rootView.findViewById(id);
      if (listLayout == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.progress;
      FrameLayout progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.repeatSwitch;
      SwitchCompat repeatSwitch = rootView.findViewById(id);
      if (repeatSwitch == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException for any other root type.
      return new ActivityRuleDetailsBinding((RelativeLayout) rootView, addButton, emptyView,
          listLayout, progress, recyclerView, repeatSwitch);
    }
    // For example, if repeatSwitch is absent, the first five lookups pass and the message ends in
    // id/repeatSwitch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
