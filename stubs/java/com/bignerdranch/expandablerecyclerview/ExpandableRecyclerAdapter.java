// Stand-in for Big Nerd Ranch's expandable-recycler-view 3.x ExpandableRecyclerAdapter, whose served build extends the
// old support library's RecyclerView: an adapter over parents that shows each expanded parent's children below it.
package com.bignerdranch.expandablerecyclerview;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public abstract class ExpandableRecyclerAdapter<P extends Parent<C>, C, PVH extends ParentViewHolder<P, C>, CVH extends ChildViewHolder<C>>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String EXPANDED_STATE = "ExpandableRecyclerAdapter.ExpandedStateMap";
    private List<P> parentList;
    private final Set<P> expanded = Collections.newSetFromMap(new IdentityHashMap<>());
    private final List<int[]> rows = new ArrayList<>();   // per visible row: {parent position, child position or -1}

    public ExpandableRecyclerAdapter(List<P> parentList) {
        this.parentList = parentList;
        // No parent starts expanded here, while in the library a Parent whose
        // isInitiallyExpanded() returns true opens when the adapter is built.
        buildRows();
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup, int viewType);

    public abstract void onBindParentViewHolder(PVH parentViewHolder, int parentPosition, P parent);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int parentPosition, int childPosition, C child);

    public int getParentViewType(int parentPosition) {
        return 0;
    }

    public int getChildViewType(int parentPosition, int childPosition) {
        return 1;
    }

    public boolean isParentViewType(int viewType) {
        return viewType == 0;
    }

    public List<P> getParentList() {
        return parentList;
    }

    public void setParentList(List<P> parentList, boolean preserveExpansionState) {
        this.parentList = parentList;
        if (!preserveExpansionState) expanded.clear();
        refresh();
    }

    public void expandParent(int parentPosition) {
        expandParent(parentList.get(parentPosition));
    }

    public void expandParent(P parent) {
        setParentExpanded(parent, true);
    }

    void setParentExpanded(P parent, boolean expand) {
        if (expand ? !expanded.add(parent) : !expanded.remove(parent)) return;
        int row = -1;
        for (int i = 0; i < rows.size(); i++) if (rows.get(i)[1] < 0 && parentList.get(rows.get(i)[0]) == parent) row = i;
        buildRows();
        if (row < 0) return;
        int children = parent.getChildList().size();
        if (expand) notifyItemRangeInserted(row + 1, children); else notifyItemRangeRemoved(row + 1, children);
        notifyItemChanged(row, EXPANDED_STATE);   // rebinds the parent's holder in place with its new state
    }

    // Callers change the lists first, then tell the adapter, which rebuilds its rows from the lists.
    public void notifyParentChanged(int parentPosition) { refresh(); }

    /**
     * These notify methods, like the one above, rebuild every row and call notifyDataSetChanged,
     * where the library sends item-level inserts, removals and changes.
     */
    public void notifyParentRemoved(int parentPosition) { refresh(); }

    public void notifyChildChanged(int parentPosition, int childPosition) { refresh(); }

    public void notifyChildRemoved(int parentPosition, int childPosition) { refresh(); }

    public void notifyChildRangeInserted(int parentPosition, int childPositionStart, int itemCount) { refresh(); }

    public void notifyChildRangeRemoved(int parentPosition, int childPositionStart, int itemCount) { refresh(); }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        boolean[] states = new boolean[parentList.size()];
        for (int i = 0; i < states.length; i++) states[i] = expanded.contains(parentList.get(i));
        // Expansion is saved as a boolean array indexed by parent position, where the library
        // saves a serializable map from position to state; restore here also ignores an array
        // whose length differs from the current parent count.
        savedInstanceState.putBooleanArray(EXPANDED_STATE, states);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        boolean[] states = savedInstanceState == null ? null : savedInstanceState.getBooleanArray(EXPANDED_STATE);
        if (states == null || states.length != parentList.size()) return;
        expanded.clear();
        for (int i = 0; i < states.length; i++) if (states[i]) expanded.add(parentList.get(i));
        refresh();
    }

    private void refresh() {
        buildRows();
        notifyDataSetChanged();
    }

    private void buildRows() {
        rows.clear();
        for (int p = 0; p < parentList.size(); p++) {
            rows.add(new int[]{p, -1});
            if (expanded.contains(parentList.get(p))) {
                for (int c = 0; c < parentList.get(p).getChildList().size(); c++) rows.add(new int[]{p, c});
            }
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        int[] row = rows.get(position);
        return row[1] < 0 ? getParentViewType(row[0]) : getChildViewType(row[0], row[1]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (!isParentViewType(viewType)) return onCreateChildViewHolder(viewGroup, viewType);
        PVH holder = onCreateParentViewHolder(viewGroup, viewType);
        holder.adapter = this;
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] row = rows.get(position);
        P parent = parentList.get(row[0]);
        if (row[1] < 0) {
            PVH parentHolder = (PVH) holder;
            parentHolder.parent = parent;
            parentHolder.setExpanded(expanded.contains(parent));
            onBindParentViewHolder(parentHolder, row[0], parent);
        } else {
            CVH childHolder = (CVH) holder;
            childHolder.child = parent.getChildList().get(row[1]);
            onBindChildViewHolder(childHolder, row[0], row[1], childHolder.child);
        }
    }
}
