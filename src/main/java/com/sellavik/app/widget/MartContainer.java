/*
 * Tracks which ends of the child ListView are on screen, and turns a vertical swipe that starts
 * from a visible end into an onUp or onDown callback. The list's scroll listener keeps mode
 * current. onInterceptTouchEvent compares where the finger lifts with where it pressed, and checks
 * that against mode. Touches are only observed; the return value is left to the superclass.
 */
package com.sellavik.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sellavik.app.R;

public class MartContainer extends LinearLayout {

    ListView listView;

    public void setDragListener(OnDragListener dragListener) {
        this.dragListener = dragListener;
    }

    OnDragListener dragListener;
    /**
     * mode records which ends are visible: all (3) means both, top (1) only the first item, end
     * (2) only the last, and 0 neither. It stays all until the first scroll callback.
     */
    int mode = all;
    final static int all =3;
    final static int top =1;

    final static int end =2;

    public MartContainer(Context context) {
        super(context);
    }

    public MartContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // This runs on every layout pass, so the lookup and the scroll listener are replaced each
        // time. The child with id recyclerView must be a ListView.
        listView = (ListView) findViewById(R.id.recyclerView);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // A list that fits entirely counts as all. For example, first visible 0, 5 visible
                // and 5 in total meets both ends.
                if (firstVisibleItem == 0 && firstVisibleItem + visibleItemCount == totalItemCount) {
                    mode = all;
                } else if (firstVisibleItem == 0) {
                    mode = top;
                } else if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    mode = end;
                } else {
                    mode = 0;
                }

            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_UP:

                // The value is positive when the finger moved down the screen. For example,
                // pressing at 100 and lifting at 160 gives 60.
                moveY = (int) (ev.getY() - downY);

                // A downward drag of more than 40 pixels while the top is visible calls onUp and
                // skips the upward check. setDragListener must have been called before such a
                // swipe.
                if (moveY > 40 && (mode == all || mode == top)) {

                    dragListener.onUp();
                    break;
                }
                // An upward swipe of more than 40 counts here while the end is visible.
                if (moveY < -40 && (mode == all || mode == end)) {

                    dragListener.onDown();
                }

                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public interface OnDragListener {
        void onUp();
        void onDown();
    }

    int downY;
    int moveY;
}
