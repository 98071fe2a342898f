/*
 * Stand-in for the wheelcity (android-wheel) library's WheelView (not served by Maven Central):
 * only the members this app calls. A vertical wheel showing its adapter's item views with the
 * current item in the middle row between two lines. Dragging or flinging it moves through the
 * items and it comes to rest on one; changing listeners hear every change of the current item and
 * scrolling listeners hear each start and end of a movement.
 */
package com.gghl.view.wheelcity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.gghl.view.wheelcity.adapters.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub is a ViewGroup that keeps one child view per item, unlike the library's WheelView,
 * which is a View that lays out only the visible items and recycles the others.
 */
public class WheelView extends ViewGroup {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private AbstractWheelAdapter adapter;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private int currentItem;
    /** Distance of the wheel from currentItem, in items (between -0.5 and 0.5 while moving). */
    private float offset;
    private int itemHeight;
    private boolean itemsDirty = true;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    private boolean scrolling;
    private ValueAnimator animator;
    private VelocityTracker velocityTracker;
    private float lastY;
    private float dragDistance;
    private final int touchSlop;
    private final Paint linePaint = new Paint();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        linePaint.setColor(0xFFCCCCCC);
        linePaint.setStrokeWidth(Math.max(1, context.getResources().getDisplayMetrics().density));
        setWillNotDraw(false);
    }

    // ---------------------------------------------------------------- API

    public void setViewAdapter(AbstractWheelAdapter viewAdapter) {
        stopAnimation();
        this.adapter = viewAdapter;
        int count = getItemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        offset = 0;
        itemsDirty = true;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        this.visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Makes {@code index} the current item; an index outside the items is ignored. */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0 || index < 0 || index >= count) {
            return;
        }
        stopAnimation();
        offset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChanged(old, index);
        }
        positionChildren();
        invalidate();
    }

    /** Moves the wheel by {@code itemsToScroll} items over {@code time} ms. */
    public void scroll(int itemsToScroll, int time) {
        startScrolling();
        animateTo(currentItem + itemsToScroll, time);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    // ---------------------------------------------------------------- movement

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void notifyChanged(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }

    /** Puts the wheel at {@code position} (in items), making the nearest item current. */
    private void moveTo(float position) {
        int count = getItemsCount();
        if (count == 0) {
            offset = 0;
            return;
        }
        position = Math.max(0, Math.min(count - 1, position));
        int nearest = Math.round(position);
        offset = position - nearest;
        if (nearest != currentItem) {
            int old = currentItem;
            currentItem = nearest;
            notifyChanged(old, nearest);
        }
        positionChildren();
        invalidate();
    }

    private void animateTo(int target, int duration) {
        stopAnimation();
        int count = getItemsCount();
        final float from = currentItem + offset;
        final float to = count == 0 ? 0 : Math.max(0, Math.min(count - 1, target));
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(0, duration));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo(from + (to - from) * (Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    animator = null;
                    moveTo(to);
                    offset = 0;
                    positionChildren();
                    finishScrolling();
                }
            }
        });
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                lastY = event.getY();
                dragDistance = 0;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = event.getY() - lastY;
                lastY = event.getY();
                dragDistance += Math.abs(dy);
                if (!scrolling && dragDistance > touchSlop) {
                    startScrolling();
                }
                if (scrolling && itemHeight > 0) {
                    moveTo(currentItem + offset - dy / itemHeight);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (scrolling) {
                    // A fling runs on in a straight line for a quarter second at the release
                    // velocity. For example, with 40 px items and -800 px/s, that is +5 items, so
                    // the animation lasts min(800, 150 + 6 × 60) = 510 ms. The library flings with
                    // a Scroller instead.
                    float fling = itemHeight > 0 ? -velocity * 0.25f / itemHeight : 0;
                    int target = Math.round(currentItem + offset + fling);
                    int distance = Math.abs(target - currentItem) + 1;
                    animateTo(target, Math.min(800, 150 + distance * 60));
                }
                return true;
            }
            default:
                return true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        if (scrolling) {
            offset = 0;
            finishScrolling();
        }
        super.onDetachedFromWindow();
    }

    // ---------------------------------------------------------------- layout and drawing

    private void rebuildItems() {
        removeAllViews();
        int count = getItemsCount();
        for (int i = 0; i < count; i++) {
            // Every item view is built at once, always with a null convertView, unlike the
            // library, which builds only the visible items and hands recycled views back to the
            // adapter.
            View item = adapter.getItem(i, null, this);
            if (item == null) {
                item = new View(getContext());
            }
            if (item.getParent() instanceof ViewGroup) {
                ((ViewGroup) item.getParent()).removeView(item);
            }
            addViewInLayout(item, -1, generateDefaultLayoutParams(), true);
        }
        itemsDirty = false;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (itemsDirty || getChildCount() != getItemsCount()) {
            rebuildItems();
        }
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int available = Math.max(0, widthSize - getPaddingLeft() - getPaddingRight());
        int childWidthSpec = widthMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, childHeightSpec);
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        if (maxHeight == 0) {
            maxHeight = (int) (40 * getResources().getDisplayMetrics().density);
        }
        itemHeight = maxHeight;
        int width = resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int rows = Math.max(1, visibleItems);
        int height = resolveSize(itemHeight * rows + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        positionChildren();
    }

    private void positionChildren() {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 && height == 0) {
            return;
        }
        int centerTop = getPaddingTop() + (height - getPaddingTop() - getPaddingBottom() - itemHeight) / 2;
        int innerLeft = getPaddingLeft();
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = i - currentItem - offset;
            int top = centerTop + Math.round(distance * itemHeight);
            int childWidth = child.getMeasuredWidth();
            int left = innerLeft + (innerWidth - childWidth) / 2;
            child.layout(left, top, left + childWidth, top + itemHeight);
            // Items outside the middle row are dimmed to 0.4 alpha, and only two grey lines mark
            // that row, unlike the library, which draws a center drawable and top and bottom
            // shadows.
            child.setAlpha(Math.abs(distance) < 0.5f ? 1f : 0.4f);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        super.dispatchDraw(canvas);
        canvas.restore();
        int centerTop = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - itemHeight) / 2;
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, linePaint);
    }
}
