// Stand-in for Umano's AndroidSlidingUpPanel (com.sothree.slidinguppanel.SlidingUpPanelLayout), whose served build
// needs the old support library: of its exactly 2 children, the second is a panel at the bottom that shows its top
// 68dp while collapsed and slides up to its full height when expanded; a tap on the panel toggles it.
package com.sothree.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState { EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    private final List<PanelSlideListener> listeners = new ArrayList<>();
    private final int panelHeight;
    private PanelState state = PanelState.COLLAPSED;

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        panelHeight = (int) (68 * getResources().getDisplayMetrics().density);
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() != 2) throw new IllegalStateException("SlidingUpPanelLayout must have exactly 2 children!");
        getChildAt(1).setOnClickListener(v -> setPanelState(state == PanelState.EXPANDED ? PanelState.COLLAPSED : PanelState.EXPANDED));
    }

    private void setPanelState(PanelState newState) {
        PanelState previous = state;
        state = newState;
        requestLayout();
        View panel = getChildAt(1);
        for (PanelSlideListener l : new ArrayList<>(listeners)) {
            l.onPanelSlide(panel, newState == PanelState.EXPANDED ? 1f : 0f);
            l.onPanelStateChanged(panel, previous, newState);
        }
    }

    private int peek() {
        return Math.min(panelHeight, getChildAt(1).getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec), height = MeasureSpec.getSize(heightMeasureSpec);
        getChildAt(1).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        getChildAt(0).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, height - peek()), MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        View panel = getChildAt(1);
        getChildAt(0).layout(0, 0, width, height - peek());
        int top = height - (state == PanelState.EXPANDED ? panel.getMeasuredHeight() : peek());
        panel.layout(0, top, width, top + panel.getMeasuredHeight());
    }
}
