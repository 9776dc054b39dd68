// Stand-in for Big Nerd Ranch's expandable-recycler-view 3.x model (com.bignerdranch.expandablerecyclerview.model.Parent),
// whose served build extends the old support library's RecyclerView: an item whose children show when it is expanded.
package com.bignerdranch.expandablerecyclerview.model;

import java.util.List;

public interface Parent<C> {
    List<C> getChildList();
}
