/*
 * A PDF view that decides whether its parent may intercept touches. A finger going down stops the
 * parent from intercepting. Lifting the finger clears the flag, and so does an overscroll that is
 * clamped vertically at an edge. Each touch event passes the current flag to the parent, so after
 * a vertical clamp the next move lets an outer scroller take over.
 */
package com.sellavik.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.barteksc.pdfviewer.PDFView;
import com.seldario.log.KLog;

public class CustomPDFView extends PDFView {
    private Boolean enableScroll = true;
    public CustomPDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        KLog.i("dispatchTouchEvent" + enableScroll);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        KLog.i("onTouchEvent" + enableScroll);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {// 开始滑动
            enableScroll = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {// 手指抬起
            enableScroll = false;
        }
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(enableScroll);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        KLog.i("onOverScrolled" + clampedX + clampedY);
        if (getParent() != null) {
            // A vertical clamp at the top or bottom hands the drag back to the parent on the next
            // touch event. A horizontal clamp does not.
            enableScroll = !clampedY;
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }
}
