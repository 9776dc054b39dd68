// Stand-in for cachapa's ExpandableLayout (net.cachapa.expandablelayout.ExpandableLayout), which no registry here
// serves: a section that starts collapsed (gone, as the library leaves a fully collapsed layout) and expands.
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void expand() {
        setVisibility(VISIBLE);
    }

    public void collapse() {
        setVisibility(GONE);
    }
}
