package com.sellavik.app.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Chat screen container. It reports when its size changes after the first layout (the soft
 * keyboard opening or closing resizes it) and when the message list inside it is tapped (a touch
 * on a scrolling list that ends without moving, e.g. to close the keyboard); taps on the input
 * controls are not reported. Touches are only watched, never taken, so its children still get
 * them.
 */
public class MessageLayout extends LinearLayout {

    private KeyboardChangeListener keyboardChangeListener;
    private OnTapListener onTapListener;

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean tapCandidate;

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnKeyboardChangeListener(KeyboardChangeListener listener) {
        this.keyboardChangeListener = listener;
    }

    public void setOnTipListener(OnTapListener listener) {
        this.onTapListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout (from 0x0) is not a keyboard change.
        if (keyboardChangeListener != null && oldw != 0 && oldh != 0) {
            keyboardChangeListener.onKeyboardChange(w, h, oldw, oldh);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                tapCandidate = isOverList(this, ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
                    tapCandidate = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (tapCandidate && onTapListener != null) {
                    onTapListener.onTap();
                }
                tapCandidate = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                tapCandidate = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Whether the topmost visible view under (x, y), in parent's coordinates, is or lies inside a
     * scrolling list.
     */
    private static boolean isOverList(ViewGroup parent, float x, float y) {
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            float localX = x + parent.getScrollX() - child.getLeft() - child.getTranslationX();
            float localY = y + parent.getScrollY() - child.getTop() - child.getTranslationY();
            if (localX < 0 || localY < 0 || localX >= child.getWidth() || localY >= child.getHeight()) {
                continue;
            }
            if (child instanceof RecyclerView || child instanceof AbsListView
                    || child instanceof ScrollView || child instanceof NestedScrollView) {
                return true;
            }
            return child instanceof ViewGroup && isOverList((ViewGroup) child, localX, localY);
        }
        return false;
    }

    public interface KeyboardChangeListener {
        /**
         * @param w    new width
         * @param h    new height
         * @param oldw width before the change
         * @param oldh height before the change
         */
        void onKeyboardChange(int w, int h, int oldw, int oldh);
    }

    public interface OnTapListener {
        void onTap();
    }
}
