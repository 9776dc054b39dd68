// Stand-in for Big Nerd Ranch's expandable-recycler-view 3.x ParentViewHolder, whose served build extends the old
// support library's RecyclerView: the holder of a parent row; a tap on the row expands or collapses its parent.
package com.bignerdranch.expandablerecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.model.Parent;

public class ParentViewHolder<P extends Parent<C>, C> extends RecyclerView.ViewHolder implements View.OnClickListener {

    ExpandableRecyclerAdapter<P, C, ?, ?> adapter;
    P parent;
    private boolean expanded;

    public ParentViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    /** Called on every bind with the parent's state. */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /** Called after a tap changed the state; expanded is the state before the tap. */
    public void onExpansionToggled(boolean expanded) {
    }

    @Override
    public void onClick(View v) {
        if (adapter == null || parent == null) return;
        boolean wasExpanded = expanded;
        setExpanded(!wasExpanded);
        onExpansionToggled(wasExpanded);
        adapter.setParentExpanded(parent, !wasExpanded);
    }
}
