package com.sellavik.app.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Vertical GridLayoutManager that measures the RecyclerView to the full height of all its rows
 * (unless the height is fixed), for grids placed inside a scroll view, which then scrolls them.
 * Rows follow the span sizes of the SpanSizeLookup; a row is as tall as its tallest cell.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    private final Rect decorInsets = new Rect();

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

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

        int spanCount = getSpanCount();
        SpanSizeLookup lookup = getSpanSizeLookup();
        int spanWidth = (widthSize - getPaddingLeft() - getPaddingRight()) / spanCount;

        int contentHeight = 0;
        int rowHeight = 0;
        int spansInRow = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            int spanSize = Math.min(spanCount, Math.max(1, lookup.getSpanSize(i)));
            if (spansInRow + spanSize > spanCount) {
                // The item does not fit the current row: that row is complete.
                contentHeight += rowHeight;
                rowHeight = 0;
                spansInRow = 0;
            }
            View child = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            calculateItemDecorationsForChild(child, decorInsets);
            int horizontalUsed = lp.leftMargin + lp.rightMargin + decorInsets.left + decorInsets.right;
            int verticalUsed = lp.topMargin + lp.bottomMargin + decorInsets.top + decorInsets.bottom;
            int childWidthSpec = View.MeasureSpec.makeMeasureSpec(
                    Math.max(0, spanWidth * spanSize - horizontalUsed), View.MeasureSpec.EXACTLY);
            int childHeightSpec = getChildMeasureSpec(0, View.MeasureSpec.UNSPECIFIED, verticalUsed, lp.height, true);
            child.measure(childWidthSpec, childHeightSpec);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + verticalUsed);
            spansInRow += spanSize;
            recycler.recycleView(child);
        }
        contentHeight += rowHeight;

        int height = heightMode == View.MeasureSpec.EXACTLY ? heightSize
                : Math.max(contentHeight + getPaddingTop() + getPaddingBottom(), getMinimumHeight());
        setMeasuredDimension(widthSize, height);
    }
}
