/*
 * Wraps the intro_desctription layout, whose root is a single TextView that is also exposed as
 * pageDescription.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class IntroDesctriptionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * This is the same object as rootView; both fields are set from one cast in bind.
   */
  @NonNull
  public final TextView pageDescription;

  private IntroDesctriptionBinding(@NonNull TextView rootView,
      @NonNull TextView pageDescription) {
    this.rootView = rootView;
    this.pageDescription = pageDescription;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroDesctriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroDesctriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.intro_desctription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroDesctriptionBinding bind(@NonNull View rootView) {
    // Guards against a null root at run time, which @NonNull alone does not do.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no findViewById here because the root itself is the description view. A missing id
    // cannot occur, only a ClassCastException if the root is not a TextView.
    TextView pageDescription = (TextView) rootView;

    return new IntroDesctriptionBinding((TextView) rootView, pageDescription);
  }
}
