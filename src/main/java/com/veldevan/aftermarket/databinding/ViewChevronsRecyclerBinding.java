/*
 * Provides typed access to a left chevron, a right chevron and a RecyclerView from the
 * view_chevrons_recycler layout. inflate places the layout's content directly inside the given
 * parent and then binds against that parent, making it the root. bind checks the IDs in the order
 * left chevron, right chevron, recycler, and stops at the first one it cannot find.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

import java.util.Objects;

public final class ViewChevronsRecyclerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivChevronLeft;

  @NonNull
  public final ImageView ivChevronRight;

  @NonNull
  public final RecyclerView recyclerView;

  private ViewChevronsRecyclerBinding(@NonNull View rootView, @NonNull ImageView ivChevronLeft,
      @NonNull ImageView ivChevronRight, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.ivChevronLeft = ivChevronLeft;
    this.ivChevronRight = ivChevronRight;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChevronsRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The content is attached to parent, and bind then searches parent's whole subtree.
    // findViewById returns the first match it reaches, so an earlier view under parent with the
    // same ID would be the one bound.
    inflater.inflate(R.layout.view_chevrons_recycler, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewChevronsRecyclerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_chevron_left;
      ImageView ivChevronLeft = rootView.findViewById(id);
      if (ivChevronLeft == null) {
        break missingId;
      }

      id = R.id.iv_chevron_right;
      ImageView ivChevronRight = rootView.findViewById(id);
      if (ivChevronRight == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // rootView is stored as a plain View with no cast, so any view type that contains these IDs
      // can serve as the root.
      return new ViewChevronsRecyclerBinding(rootView, ivChevronLeft, ivChevronRight, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If both chevrons are found but recycler_view is not, the message names recycler_view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
