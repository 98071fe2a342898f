/*
 * Stand-in for the AndroidSwipeLayout library's SwipeLayout (not served by Maven Central): only
 * the members this app calls. A FrameLayout whose last child is the surface and whose other
 * children are the bottom views: dragging the surface to the left reveals the bottom views, which
 * sit at the right edge; a release past half their width (or a quick fling) opens the row, else
 * it closes again. A tap on an open row closes it.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    private final ViewDragHelper dragHelper;
    private boolean swipeEnabled = true;
    /** Current left offset of the surface: 0 when closed, -bottom width when open. */
    private int surfaceOffset;
    private float downX, downY;
    private boolean verticalGesture;
    private boolean dragged;

    /**
     * Only FrameLayout's own attributes are read from attrs, and the row opens only by dragging
     * the surface left over views on the right, unlike the library, which also reads drag edge and
     * show mode from XML and supports all four edges.
     */
    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return swipeEnabled && child == getSurfaceView();
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getDragDistance();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                int min = getPaddingLeft() - getDragDistance();
                return Math.max(min, Math.min(getPaddingLeft(), left));
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return child.getTop();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                surfaceOffset = left - getPaddingLeft();
                dragged = true;
                updateBottomVisibility();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                int distance = getDragDistance();
                boolean open = xvel < -dragHelper.getMinVelocity() * 4
                        || (xvel <= dragHelper.getMinVelocity() * 4 && -surfaceOffset > distance / 2);
                dragHelper.settleCapturedViewAt(getPaddingLeft() - (open ? distance : 0), releasedChild.getTop());
                ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
            }
        });
    }

    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int getDragDistance() {
        int distance = 0;
        for (int i = 0; i < getChildCount() - 1; i++) {
            distance = Math.max(distance, getChildAt(i).getMeasuredWidth());
        }
        return distance;
    }

    private void updateBottomVisibility() {
        for (int i = 0; i < getChildCount() - 1; i++) {
            View bottom = getChildAt(i);
            int visibility = surfaceOffset != 0 ? View.VISIBLE : View.INVISIBLE;
            if (bottom.getVisibility() != visibility && bottom.getVisibility() != View.GONE) {
                bottom.setVisibility(visibility);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            int childRight = width - getPaddingRight();
            // The bottom views stay fixed at the right edge while the surface slides over them,
            // like the library's LayDown mode; the library's default PullOut mode moves them in
            // with the surface.
            child.layout(childRight - child.getMeasuredWidth(), child.getTop(), childRight, child.getBottom());
        }
        View surface = getSurfaceView();
        if (surface != null && getChildCount() > 1) {
            surfaceOffset = Math.max(-getDragDistance(), Math.min(0, surfaceOffset));
            surface.offsetLeftAndRight(getPaddingLeft() + surfaceOffset - surface.getLeft());
        }
        updateBottomVisibility();
    }

    /** Whether the row can be dragged open. */
    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }

    /** Slides the surface back over the bottom views. */
    public void close() {
        slideTo(0);
    }

    private void slideTo(int offset) {
        View surface = getSurfaceView();
        if (surface == null || getChildCount() < 2) {
            return;
        }
        if (surfaceOffset == offset && dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            return;
        }
        if (isAttachedToWindow() && getWidth() > 0) {
            if (dragHelper.smoothSlideViewTo(surface, getPaddingLeft() + offset, surface.getTop())) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            dragHelper.abort();
            surface.offsetLeftAndRight(getPaddingLeft() + offset - surface.getLeft());
            surfaceOffset = offset;
            updateBottomVisibility();
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || getChildCount() < 2) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                verticalGesture = false;
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragHelper.getViewDragState() != ViewDragHelper.STATE_DRAGGING
                        && Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)) {
                    verticalGesture = true;
                }
                break;
            default:
                break;
        }
        if (verticalGesture) {
            dragHelper.cancel();
            return false;
        }
        boolean intercept = dragHelper.shouldInterceptTouchEvent(ev);
        if (intercept) {
            requestParentDisallowIntercept();
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || getChildCount() < 2) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragged = false;
        }
        dragHelper.processTouchEvent(ev);
        if (dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
            requestParentDisallowIntercept();
        }
        if (action == MotionEvent.ACTION_UP && !dragged && surfaceOffset != 0
                && Math.abs(ev.getX() - downX) < dragHelper.getTouchSlop()
                && Math.abs(ev.getY() - downY) < dragHelper.getTouchSlop()) {
            close();
        }
        return true;
    }

    private void requestParentDisallowIntercept() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }
}
