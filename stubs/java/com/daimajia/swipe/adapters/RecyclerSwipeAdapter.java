// Stand-in for daimajia's AndroidSwipeLayout RecyclerSwipeAdapter (com.daimajia.swipe.adapters), which no registry
// here serves: a RecyclerView adapter whose item manager keeps at most one SwipeLayout row open.
package com.daimajia.swipe.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public final ItemManager mItemManger = new ItemManager();

    /** The id of the SwipeLayout in the row at this position. */
    public abstract int getSwipeLayoutResourceId(int position);

    public class ItemManager {
        private final List<SwipeLayout> shownLayouts = new ArrayList<>();
        private int openPosition = RecyclerView.NO_POSITION;

        /** Ties the row's SwipeLayout to its position: it shows open if that position is the open one. */
        public void bindView(View target, int position) {
            SwipeLayout layout = target.findViewById(getSwipeLayoutResourceId(position));
            if (!shownLayouts.contains(layout)) shownLayouts.add(layout);
            layout.setSwipeListener(null);
            if (position == openPosition) layout.open(); else layout.close();
            layout.setSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onOpen(SwipeLayout opened) {
                    openPosition = position;
                    for (SwipeLayout other : shownLayouts) if (other != opened) other.close();
                }

                @Override
                public void onClose(SwipeLayout closed) {
                    if (openPosition == position) openPosition = RecyclerView.NO_POSITION;
                }
            });
        }

        public void removeShownLayouts(SwipeLayout layout) {
            shownLayouts.remove(layout);
        }

        public void closeAllItems() {
            openPosition = RecyclerView.NO_POSITION;
            for (SwipeLayout layout : new ArrayList<>(shownLayouts)) layout.close();
        }
    }
}
