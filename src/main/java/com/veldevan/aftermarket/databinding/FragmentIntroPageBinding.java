/*
 * Binds an intro page layout whose root is a FrameLayout to final fields: a title, a content area
 * and two buttons. Callers get an instance from either inflate method, which inflates without
 * attaching, adds the root to the parent when asked, then calls bind. A caller can also pass an
 * existing root to bind directly. bind finds the four views by id in a fixed order and throws
 * naming the first one that is absent.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class FragmentIntroPageBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, unlike the RelativeLayout roots of the other bindings in this package,
   * so getRoot returns a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonGrantPermissions;

  @NonNull
  public final Button buttonNextFinish;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final TextView pageTitle;

  /**
   * Private, so an instance exists only after bind has found all four views.
   */
  private FragmentIntroPageBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonGrantPermissions, @NonNull Button buttonNextFinish,
      @NonNull LinearLayout layoutContent, @NonNull TextView pageTitle) {
    this.rootView = rootView;
    this.buttonGrantPermissions = buttonGrantPermissions;
    this.buttonNextFinish = buttonNextFinish;
    this.layoutContent = layoutContent;
    this.pageTitle = pageTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by the following addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_intro_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order decides which id the error names: a layout lacking both buttons reports
    // button_grant_permissions.
    missingId: {
      id = R.id.button_grant_permissions;
      Button buttonGrantPermissions = rootView.findViewById(id);
      if (buttonGrantPermissions == null) {
        break missingId;
      }

      id = R.id.button_next_finish;
      Button buttonNextFinish = rootView.findViewById(id);
      if (buttonNextFinish == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.page_title;
      TextView pageTitle = rootView.findViewById(id);
      if (pageTitle == null) {
        break missingId;
      }

      // A root of any type other than FrameLayout makes this cast throw ClassCastException.
      return new FragmentIntroPageBinding((FrameLayout) rootView, buttonGrantPermissions,
          buttonNextFinish, layoutContent, pageTitle);
    }
    // getResourceName turns the failed id into its full resource name, which becomes part of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
