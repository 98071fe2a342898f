/*
 * Stand-in for the bruce pickerview library's LoopView (not served by Maven Central): only the
 * members this app calls. A vertical picker that draws its strings with the selected one in the
 * middle row; dragging or flinging it moves through the strings (wrapping round unless
 * setNotLoop() was called), and when it comes to rest the listener is told the selected index.
 */
package com.bruce.pickerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;

public class LoopView extends View {

    private static final int VISIBLE_ITEMS = 7;

    private final ArrayList<String> items = new ArrayList<>();
    private boolean loop = true;
    private LoopListener listener;
    private int selected;
    /** Distance of the picker from the selected item, in items (between -0.5 and 0.5). */
    private float offset;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private int itemHeight;

    private ValueAnimator animator;
    private VelocityTracker velocityTracker;
    private float lastY;
    private float dragDistance;
    private boolean dragging;
    private final int touchSlop;

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        centerPaint.setColor(0xFF313131);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setColor(0xFFAFAFAF);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFD5D5D5);
        linePaint.setStrokeWidth(Math.max(1, context.getResources().getDisplayMetrics().density));
        setTextSize(16);
    }

    // ---------------------------------------------------------------- API

    /** Stops the strings from wrapping round at the ends. */
    public void setNotLoop() {
        loop = false;
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        centerPaint.setTextSize(px);
        outerPaint.setTextSize(px);
        itemHeight = (int) (px * 2f);
        requestLayout();
        invalidate();
    }

    public void setListener(LoopListener listener) {
        this.listener = listener;
    }

    /** Selects index {@code position} (kept within the strings once they are set). */
    public void setInitPosition(int position) {
        stopAnimation();
        selected = Math.max(0, position);
        offset = 0;
        if (!items.isEmpty() && selected >= items.size()) {
            selected = items.size() - 1;
        }
        invalidate();
    }

    /**
     * Shows {@code list}. If the selected index is past its end, the last string is selected and
     * the listener is told.
     */
    public void setArrayList(ArrayList<String> list) {
        stopAnimation();
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        offset = 0;
        if (!items.isEmpty() && selected >= items.size()) {
            selected = items.size() - 1;
            if (listener != null) {
                listener.onItemSelect(selected);
            }
        }
        invalidate();
    }

    // ---------------------------------------------------------------- movement

    private void moveTo(float position) {
        int count = items.size();
        if (count == 0) {
            return;
        }
        if (!loop) {
            position = Math.max(0, Math.min(count - 1, position));
        }
        int nearest = Math.round(position);
        offset = position - nearest;
        selected = ((nearest % count) + count) % count;
        invalidate();
    }

    private void settle(float target, int duration) {
        stopAnimation();
        final float from = selected + offset;
        final float to = loop ? target : Math.max(0, Math.min(items.size() - 1, target));
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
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
                    invalidate();
                    if (listener != null) {
                        listener.onItemSelect(selected);
                    }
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
        if (!isEnabled() || items.isEmpty()) {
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
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = event.getY() - lastY;
                lastY = event.getY();
                dragDistance += Math.abs(dy);
                if (dragDistance > touchSlop) {
                    dragging = true;
                }
                if (dragging && itemHeight > 0) {
                    moveTo(selected + offset - dy / itemHeight);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                float fling = dragging && itemHeight > 0 ? -velocity * 0.25f / itemHeight : 0;
                int target = Math.round(selected + offset + fling);
                int distance = Math.abs(target - selected) + 1;
                settle(target, Math.min(800, 150 + distance * 60));
                return true;
            }
            default:
                return true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        offset = 0;
        super.onDetachedFromWindow();
    }

    // ---------------------------------------------------------------- layout and drawing

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxWidth = 0;
        for (String item : items) {
            maxWidth = Math.max(maxWidth, centerPaint.measureText(item));
        }
        int width = resolveSize((int) maxWidth + itemHeight + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = items.size();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (count == 0 || itemHeight == 0) {
            return;
        }
        int half = getHeight() / itemHeight / 2 + 1;
        Paint.FontMetrics metrics = centerPaint.getFontMetrics();
        float baseline = -(metrics.ascent + metrics.descent) / 2f;
        for (int d = -half; d <= half; d++) {
            int index = selected + d;
            if (loop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + (d - offset) * itemHeight;
            Paint paint = Math.abs(d - offset) < 0.5f ? centerPaint : outerPaint;
            canvas.drawText(items.get(index), centerX, y + baseline, paint);
        }
    }
}
