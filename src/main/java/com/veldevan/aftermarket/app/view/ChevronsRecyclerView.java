/*
 * Inflates a layout that holds a RecyclerView and two chevron views, gives the list a horizontal
 * linear layout manager and wires each chevron to scrollBy. Callers set the adapter through
 * getRecyclerView; until then the chevrons do nothing.
 */
package com.veldevan.aftermarket.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldevan.aftermarket.R;

/**
 * A horizontal list between two chevrons; tapping a chevron scrolls the list one item that way.
 */
public class ChevronsRecyclerView extends LinearLayout {

    private final RecyclerView recyclerView;

    public ChevronsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_chevrons_recycler, this);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        findViewById(R.id.iv_chevron_left).setOnClickListener(v -> scrollBy(-1));
        findViewById(R.id.iv_chevron_right).setOnClickListener(v -> scrollBy(1));
    }

    /**
     * Steps from the edge of what is visible: rightward from the last visible item, leftward from
     * the first. With items 3 to 5 visible, right scrolls to 6 and left to 2. A position of -1
     * counts as 0, left stops at 0, and a target past the last item is skipped.
     */
    private void scrollBy(int step) {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int anchor = step > 0 ? manager.findLastVisibleItemPosition() : manager.findFirstVisibleItemPosition();
        int target = Math.max(0, (anchor < 0 ? 0 : anchor) + step);
        if (recyclerView.getAdapter() != null && target < recyclerView.getAdapter().getItemCount()) {
            recyclerView.smoothScrollToPosition(target);
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
