/*
 * Measures a vertical list to the summed height of all its items rather than only the visible
 * part: during onMeasure it binds each adapter position once, measures it with its margins and
 * decoration insets, and hands it straight back to the recycler. A width or height given as
 * EXACTLY is kept as it is. In horizontal orientation, LinearLayoutManager's own measuring is used
 * instead.
 */
package com.sellavik.app.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Vertical LinearLayoutManager that measures the RecyclerView to the full height of all its rows
 * (unless the height is fixed), for lists placed inside a scroll view, which then scrolls them.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Scratch rect reused for each child's item-decoration insets, so measuring does not allocate
     * one per item.
     */
    private final Rect decorInsets = new Rect();

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * Returning false makes RecyclerView call the onMeasure below instead of running its own
     * auto-measure pass.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        if (getOrientation() != VERTICAL) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int contentHeight = 0;
        int contentWidth = 0;
        // Every position is bound and measured here, so the cost grows with the item count; each
        // view goes back to the recycler once it has been measured.
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            calculateItemDecorationsForChild(child, decorInsets);
            // Space taken across the row by the RecyclerView's padding and the child's margins and
            // decorations; it is removed from the parent width for the child's spec and added back
            // to give the row's full width.
            int horizontalUsed = getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin
                    + decorInsets.left + decorInsets.right;
            int verticalUsed = lp.topMargin + lp.bottomMargin + decorInsets.top + decorInsets.bottom;
            int childWidthSpec = getChildMeasureSpec(widthSize, widthMode, horizontalUsed, lp.width, false);
            // The height spec is UNSPECIFIED so a wrap_content child takes its natural height, and
            // it gets no parent height to fill.
            int childHeightSpec = getChildMeasureSpec(0, View.MeasureSpec.UNSPECIFIED, verticalUsed, lp.height, true);
            child.measure(childWidthSpec, childHeightSpec);
            contentHeight += child.getMeasuredHeight() + verticalUsed;
            contentWidth = Math.max(contentWidth, child.getMeasuredWidth() + horizontalUsed);
            recycler.recycleView(child);
        }
        // Without an EXACTLY width, the widest row is used (never less than the minimum width),
        // then clipped to the limit under AT_MOST; for example, a widest row of 300 px with
        // AT_MOST 280 gives 280.
        int width = widthMode == View.MeasureSpec.EXACTLY ? widthSize
                : Math.max(contentWidth, getMinimumWidth());
        // The height adds the top and bottom padding to the summed rows; for example, three 48 px
        // rows with 8 px padding on each side give 160 px, unless the height is EXACTLY.
        int height = heightMode == View.MeasureSpec.EXACTLY ? heightSize
                : Math.max(contentHeight + getPaddingTop() + getPaddingBottom(), getMinimumHeight());
        if (widthMode == View.MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        setMeasuredDimension(width, height);
    }
}
