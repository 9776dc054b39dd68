/*
 * Draws the section header of the topmost item over the list's content, using the adapter's header
 * position, layout and data for that item.
 */
package com.veldevan.aftermarket.app.view.sticky_header_recycler_view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that keeps the header of the topmost item's section drawn at its top, when the
 * adapter implements {@link StickyHeaderInterface}.
 */
public class StickyHeaderRecyclerView extends RecyclerView {

    public StickyHeaderRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addItemDecoration(new ItemDecoration() {
            @Override
            public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull State state) {
                // Without a StickyHeaderInterface adapter or any visible child there is nothing to
                // pin.
                if (!(getAdapter() instanceof StickyHeaderInterface) || getChildCount() == 0) {
                    return;
                }
                StickyHeaderInterface adapter = (StickyHeaderInterface) getAdapter();
                // Child 0 is the topmost laid-out view; its adapter position is NO_POSITION when
                // it cannot be resolved, such as during pending adapter updates.
                int top = getChildAdapterPosition(getChildAt(0));
                if (top == NO_POSITION) {
                    return;
                }
                int headerPosition = adapter.getHeaderPositionForItem(top);
                // A new header view is inflated and bound on every draw pass.
                View header = LayoutInflater.from(getContext()).inflate(adapter.getHeaderLayout(headerPosition), parent, false);
                adapter.bindHeaderData(header, headerPosition);
                // Width is forced to the list's width and height is left to the header's content;
                // layout at 0,0 then pins it to the top edge.
                header.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
                header.draw(canvas);
            }
        });
    }
}
