/*
 * Binds the logbook screen layout: a RelativeLayout root, five plain views, and two included
 * sub-layouts that get binding objects of their own. inflate always goes through bind. bind looks
 * up each ID in turn, wraps the two includes in their bindings, and stops at the first absent view
 * with a NullPointerException naming its ID. The fields are final and point at the views found
 * when bind ran.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class FragmentLogbook2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NestedScrollView layoutContent;

  /**
   * This field holds a nested binding rather than a View; the footer's children are reached
   * through that binding's own fields.
   */
  @NonNull
  public final Logbook2ListFooterBinding listFooter;

  @NonNull
  public final NoDataBinding noData;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RadioGroup rgroupTabs;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvHeader;

  private FragmentLogbook2Binding(@NonNull RelativeLayout rootView,
      @NonNull NestedScrollView layoutContent, @NonNull Logbook2ListFooterBinding listFooter,
      @NonNull NoDataBinding noData, @NonNull RecyclerView recyclerView,
      @NonNull RadioGroup rgroupTabs, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.listFooter = listFooter;
    this.noData = noData;
    this.recyclerView = recyclerView;
    this.rgroupTabs = rgroupTabs;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLogbook2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLogbook2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent size the root's layout params while the
    // inflated root stays the returned view that bind receives.
    View root = inflater.inflate(R.layout.fragment_logbook_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLogbook2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.layout_content;
      NestedScrollView layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.list_footer;
      // The include is looked up as a plain View because its root is handed to
      // Logbook2ListFooterBinding.bind, which resolves the children inside it.
      View listFooter = rootView.findViewById(id);
      if (listFooter == null) {
        break missingId;
      }
      // If the nested bind throws, the exception leaves this method before no_data and the later
      // IDs are checked.
      Logbook2ListFooterBinding binding_listFooter = Logbook2ListFooterBinding.bind(listFooter);

      id = R.id.no_data;
      View noData = rootView.findViewById(id);
      if (noData == null) {
        break missingId;
      }
      NoDataBinding binding_noData = NoDataBinding.bind(noData);

      // IDs come from both com.veldevan.heritage.R and this app's R. Each view must carry the ID from
      // the R class named here, or the lookup returns null and bind throws.
      id = com.veldevan.heritage.R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rgroup_tabs;
      RadioGroup rgroupTabs = rootView.findViewById(id);
      if (rgroupTabs == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_header;
      TextView tvHeader = rootView.findViewById(id);
      if (tvHeader == null) {
        break missingId;
      }

      // The constructor stores the two nested bindings, not the include roots; callers reach those
      // roots through each nested binding's getRoot.
      return new FragmentLogbook2Binding((RelativeLayout) rootView, layoutContent, binding_listFooter,
          binding_noData, recyclerView, rgroupTabs, swipeRefreshLayout, tvHeader);
    }
    // id still holds the ID of the lookup that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
