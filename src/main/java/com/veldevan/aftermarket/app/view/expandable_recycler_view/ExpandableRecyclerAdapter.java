package com.veldevan.aftermarket.app.view.expandable_recycler_view;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The expandable-list stand-in's adapter with this list's members: parent rows (view type 0) with
 * their children (view type 1) below each expanded parent. A child is bound with its adapter
 * position; a parent with its position among the parents.
 */
public abstract class ExpandableRecyclerAdapter<PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter<ParentListItem, Object, PVH, CVH> {

    private int bindingPosition;

    public ExpandableRecyclerAdapter(List<ParentListItem> itemList) {
        super(itemList);
        for (ParentListItem item : itemList) {
            if (item.isInitiallyExpanded()) expandParent(item);
        }
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup parentViewGroup);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int position, Object childListItem);

    @Override
    public final PVH onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType) {
        return onCreateParentViewHolder(parentViewGroup);
    }

    @Override
    public final CVH onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {
        return onCreateChildViewHolder(childViewGroup);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindingPosition = position;
        super.onBindViewHolder(holder, position);
    }

    @Override
    public final void onBindChildViewHolder(CVH childViewHolder, int parentPosition, int childPosition, Object child) {
        onBindChildViewHolder(childViewHolder, bindingPosition, child);
    }
}
