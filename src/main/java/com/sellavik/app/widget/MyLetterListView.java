/*
 * Draws 27 index labels in equal slices of the padded height and maps a touch's y position to the
 * slice under it. The chosen index drives both the highlight in onDraw and the listener callback.
 * Touch state is held in two fields, touching for the pressed background and choose for the
 * highlighted label, and both are reset when the finger lifts or the gesture is cancelled.
 */
package com.sellavik.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical A–Z index bar ("#" first, as names without a letter sort first). Touching or dragging
 * over it reports the letter under the finger each time it changes; the touched letter is
 * highlighted while the finger is down.
 */
public class MyLetterListView extends View {

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private static final int TEXT_COLOR = Color.parseColor("#666666");
    private static final int SELECTED_COLOR = Color.parseColor("#2CA6E0");
    private static final int PRESSED_BACKGROUND = Color.parseColor("#22000000");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Upper limit for the label text size, 12sp converted to pixels; a short view shrinks the text
     * below it.
     */
    private final float maxTextSize;
    /**
     * Index into LETTERS of the highlighted label, or -1 when none is highlighted.
     */
    private int choose = -1;
    private boolean touching;
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public MyLetterListView(Context context) {
        this(context, null);
    }

    public MyLetterListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyLetterListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The tint is drawn before the labels so that it lies beneath them.
        if (touching) {
            canvas.drawColor(PRESSED_BACKGROUND);
        }
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0) {
            return;
        }
        float cellHeight = (float) height / LETTERS.length;
        // The text is capped at 90% of a cell so labels do not overlap in a short view; for
        // example, 270 px of content gives 10 px cells and 9 px text when 12sp is larger than
        // that.
        paint.setTextSize(Math.min(maxTextSize, cellHeight * 0.9f));
        // x is the centre of the padded width, which matches the CENTER text alignment set in the
        // constructor.
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? SELECTED_COLOR : TEXT_COLOR);
            paint.setFakeBoldText(i == choose);
            // Baseline that centres the glyphs vertically in the cell.
            float y = getPaddingTop() + cellHeight * i + cellHeight / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Scales y into a slice index; for example, with 270 px of content, a touch 95 px below
        // the top padding gives 95 / 270 * 27 = 9.5, truncated to 9, which is "I".
        int index = height <= 0 ? -1
                : (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
        // Clamping keeps a drag above or below the bar on the first or last label, and turns the
        // -1 of a view with no height into 0.
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                select(index);
                invalidate();
                // Returning true on the down event claims the gesture, so the move and up events
                // keep arriving here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // No invalidate is needed here, because select repaints only when the index
                // changes.
                select(index);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // choose is cleared directly rather than through select, so releasing the finger
                // sends no callback.
                choose = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void select(int index) {
        // Skipping an unchanged index means the listener hears once per letter, not once per move
        // event.
        if (index == choose) {
            return;
        }
        choose = index;
        invalidate();
        if (onTouchingLetterChangedListener != null) {
            onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index]);
        }
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
