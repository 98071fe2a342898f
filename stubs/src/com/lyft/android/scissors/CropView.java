/*
 * Stand-in for Lyft's Scissors library's CropView (not served by Maven Central): only
 * setImageBitmap and crop(), the members the app's CropHeadDialog uses. An ImageView with a square
 * viewport in its middle (the area outside is dimmed): the bitmap starts scaled to cover the
 * viewport, can be dragged and pinch-zoomed under it, and crop() returns the part of the bitmap
 * inside the viewport.
 */
package com.lyft.android.scissors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Whenever a bitmap is set or the view's size changes, resetMatrix rebuilds the square viewport
 * (90% of the smaller padded side) and the cover-fit matrix, which throws away any earlier pan or
 * zoom. Pinch zoom stays between the cover scale and ten times it, and after every drag or zoom
 * keepViewportCovered shifts the image back so it fills the viewport. If the view has not been
 * laid out, crop() falls back to the bitmap's centred square.
 */
public class CropView extends ImageView {

    private static final float MAX_ZOOM = 10f;

    private Bitmap bitmap;
    private final Matrix imageMatrix = new Matrix();
    private final RectF viewport = new RectF();
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;
    private int activePointerId = -1;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        dimPaint.setColor(0x99000000);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(Math.max(1, context.getResources().getDisplayMetrics().density));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /** Shows {@code bm} scaled to cover the viewport and centred on it. */
    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        resetMatrix();
    }

    /** The part of the bitmap inside the viewport, or null when no bitmap is shown. */
    public Bitmap crop() {
        if (bitmap == null) {
            return null;
        }
        RectF source = new RectF();
        if (viewport.isEmpty()) {
            float side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            source.set((bitmap.getWidth() - side) / 2f, (bitmap.getHeight() - side) / 2f,
                    (bitmap.getWidth() + side) / 2f, (bitmap.getHeight() + side) / 2f);
        } else {
            Matrix inverse = new Matrix();
            imageMatrix.invert(inverse);
            inverse.mapRect(source, viewport);
        }
        int left = Math.max(0, Math.round(source.left));
        int top = Math.max(0, Math.round(source.top));
        int right = Math.min(bitmap.getWidth(), Math.round(source.right));
        int bottom = Math.min(bitmap.getHeight(), Math.round(source.bottom));
        if (right <= left || bottom <= top) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    private void resetMatrix() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            viewport.setEmpty();
            return;
        }
        float side = Math.min(width, height) * 0.9f;
        float centerX = getPaddingLeft() + width / 2f;
        float centerY = getPaddingTop() + height / 2f;
        viewport.set(centerX - side / 2f, centerY - side / 2f, centerX + side / 2f, centerY + side / 2f);
        imageMatrix.reset();
        if (bitmap != null) {
            float scale = minScale();
            imageMatrix.setScale(scale, scale);
            imageMatrix.postTranslate(centerX - bitmap.getWidth() * scale / 2f, centerY - bitmap.getHeight() * scale / 2f);
        }
        setImageMatrix(imageMatrix);
        invalidate();
    }

    private float minScale() {
        return Math.max(viewport.width() / bitmap.getWidth(), viewport.height() / bitmap.getHeight());
    }

    private float currentScale() {
        float[] values = new float[9];
        imageMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        if (bitmap == null || viewport.isEmpty()) {
            return;
        }
        float scale = currentScale();
        float target = Math.max(minScale(), Math.min(minScale() * MAX_ZOOM, scale * factor));
        imageMatrix.postScale(target / scale, target / scale, focusX, focusY);
        keepViewportCovered();
    }

    private void moveBy(float dx, float dy) {
        if (bitmap == null || viewport.isEmpty()) {
            return;
        }
        imageMatrix.postTranslate(dx, dy);
        keepViewportCovered();
    }

    /** Moves the image back so that it covers the whole viewport. */
    private void keepViewportCovered() {
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        imageMatrix.mapRect(image);
        float dx = 0;
        float dy = 0;
        if (image.left > viewport.left) {
            dx = viewport.left - image.left;
        } else if (image.right < viewport.right) {
            dx = viewport.right - image.right;
        }
        if (image.top > viewport.top) {
            dy = viewport.top - image.top;
        } else if (image.bottom < viewport.bottom) {
            dy = viewport.bottom - image.bottom;
        }
        imageMatrix.postTranslate(dx, dy);
        setImageMatrix(imageMatrix);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(activePointerId);
                if (index >= 0 && !scaleDetector.isInProgress()) {
                    moveBy(event.getX(index) - lastX, event.getY(index) - lastY);
                }
                if (index >= 0) {
                    lastX = event.getX(index);
                    lastY = event.getY(index);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                int index = event.getActionIndex();
                if (event.getPointerId(index) == activePointerId) {
                    int other = index == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(other);
                    lastX = event.getX(other);
                    lastY = event.getY(other);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewport.isEmpty()) {
            return;
        }
        canvas.drawRect(0, 0, getWidth(), viewport.top, dimPaint);
        canvas.drawRect(0, viewport.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, viewport.top, viewport.left, viewport.bottom, dimPaint);
        canvas.drawRect(viewport.right, viewport.top, getWidth(), viewport.bottom, dimPaint);
        canvas.drawRect(viewport, borderPaint);
    }
}
