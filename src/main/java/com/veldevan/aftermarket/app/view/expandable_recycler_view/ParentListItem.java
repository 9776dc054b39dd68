package com.veldevan.aftermarket.app.view.expandable_recycler_view;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.List;

/**
 * An item of an ExpandableRecyclerAdapter whose children show below it when it is expanded: the
 * expandable-list stand-in's Parent, under this list's member names.
 */
public interface ParentListItem extends Parent<Object> {
    List<?> getChildItemList();

    boolean isInitiallyExpanded();

    @Override
    @SuppressWarnings("unchecked")
    default List<Object> getChildList() {
        return (List<Object>) getChildItemList();
    }
}
