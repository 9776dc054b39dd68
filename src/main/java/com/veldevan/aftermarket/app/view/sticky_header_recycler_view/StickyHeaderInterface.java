package com.veldevan.aftermarket.app.view.sticky_header_recycler_view;

import android.view.View;

/**
 * What an adapter tells {@link StickyHeaderRecyclerView} about its section headers.
 */
public interface StickyHeaderInterface {

    int getHeaderPositionForItem(int itemPosition);

    int getHeaderLayout(int headerPosition);

    void bindHeaderData(View header, int headerPosition);

    boolean isHeader(int itemPosition);
}
