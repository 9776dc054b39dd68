// Stand-in for daimajia's AndroidSwipeLayout (com.daimajia.swipe.SwipeLayout), which no registry here serves: a row
// whose surface view (its last child) slides left to reveal the bottom views (the children before it) at its right.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    public enum ShowMode { LayDown, PullOut }

    // Told when the row opens or closes; the adapter's item manager uses it.
    public interface SwipeListener {
        /**
         * Only open and close are reported; the library's listener also has onStartOpen,
         * onStartClose, onUpdate and onHandRelease.
         */
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private ShowMode showMode = ShowMode.PullOut;
    private SwipeListener swipeListener;
    private final int touchSlop;
    private float offset;          // surface shift, from -revealWidth() (open) to 0 (closed)
    private float downX, downY, downOffset;
    private boolean dragging, opened;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ShowMode getShowMode() {
        return showMode;
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        apply();
    }

    public void setSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    public void open() {
        // The surface jumps to the open position at once, where the library's open() animates it
        // by default.
        offset = -revealWidth();
        apply();
        if (!opened && swipeListener != null) swipeListener.onOpen(this);
        opened = true;
    }

    public void close() {
        offset = 0;
        apply();
        if (opened && swipeListener != null) swipeListener.onClose(this);
        opened = false;
    }

    private View surface() {
        return getChildAt(getChildCount() - 1);
    }

    private int revealWidth() {
        int width = 0;
        for (int i = 0; i < getChildCount() - 1; i++) width = Math.max(width, getChildAt(i).getWidth());
        return width;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Bottom views sit at the right edge, under the surface.
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            int l = right - left - getPaddingRight() - child.getWidth();
            child.layout(l, child.getTop(), l + child.getWidth(), child.getBottom());
        }
        if (opened) offset = -revealWidth();
        apply();
    }

    private void apply() {
        if (getChildCount() == 0) return;
        surface().setTranslationX(offset);
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            // Hidden while closed, so they neither show through the surface nor take its taps.
            child.setVisibility(offset == 0 ? INVISIBLE : VISIBLE);
            child.setTranslationX(showMode == ShowMode.PullOut ? revealWidth() + offset : 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startDrag(ev);
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontalDrag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || isHorizontalDrag(ev)) {
                    // Only a leftward drag that reveals views at the right edge is handled; the
                    // library also offers left, top and bottom drag edges.
                    offset = Math.max(-revealWidth(), Math.min(0, downOffset + ev.getX() - downX));
                    apply();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Release decides by position alone, past half the reveal width, while the
                    // library's drag handling also weighs fling speed.
                    if (offset < -revealWidth() / 2f) open(); else close();
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void startDrag(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        downOffset = offset;
        dragging = false;
    }

    private boolean isHorizontalDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX), dy = Math.abs(ev.getY() - downY);
        if (!dragging && dx > touchSlop && dx > dy) {
            dragging = true;
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }
}
