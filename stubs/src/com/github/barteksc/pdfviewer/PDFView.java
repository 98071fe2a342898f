// Stand-in for the AndroidPdfViewer library's PDFView (not served by Maven Central): only the
// members this app calls, rendering with the platform's android.graphics.pdf.PdfRenderer.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.util.LruCache;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.io.IOException;

/**
 * Shows a PDF's pages one under another, each scaled to the view's width, and scrolls through
 * them vertically by drag and fling. A tap is a click. Pages are rendered when they come into
 * view and a few are kept.
 * <p>
 * Open a document with {@code fromFile(file)} or {@code fromUri(uri)}, optionally set listeners
 * and a start page on the returned {@link Configurator}, then call {@code load()} on the main
 * thread. Loading happens in {@code load()}; the listeners are called from there.
 */
public class PDFView extends View {

    private static final String TAG = "PDFView";

    private final GestureDetector gestureDetector;
    private final OverScroller scroller;
    private final int spacing;
    private final LruCache<Integer, Bitmap> pageCache = new LruCache<Integer, Bitmap>(3) {
        @Override
        protected void entryRemoved(boolean evicted, Integer key, Bitmap oldValue, Bitmap newValue) {
            oldValue.recycle();
        }
    };

    private ParcelFileDescriptor fileDescriptor;
    private PdfRenderer renderer;
    /** Page sizes in PDF points. */
    private int[] pageWidths = new int[0];
    private int[] pageHeights = new int[0];
    /** Page tops and heights in pixels at the current view width. */
    private int[] pageTops = new int[0];
    private int[] pageHeightsPx = new int[0];
    private int contentHeight;
    private int layoutWidth;

    private boolean loaded;
    private int currentPage = -1;
    private int pendingPage = -1;
    private OnPageChangeListener pageChangeListener;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        spacing = Math.round(4 * context.getResources().getDisplayMetrics().density);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                overScrollBy(0, Math.round(distanceY), 0, getScrollY(), 0, getScrollRange(), 0, 0, true);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                scroller.fling(0, getScrollY(), 0, -Math.round(velocityY), 0, 0, 0, getScrollRange());
                postInvalidateOnAnimation();
                return true;
            }
        });
        setVerticalScrollBarEnabled(true);
        setWillNotDraw(false);
    }

    /**
     * Starts configuring the display of a PDF file.
     */
    public Configurator fromFile(File file) {
        return new Configurator(file, null);
    }

    /**
     * Starts configuring the display of a PDF given by a content or file Uri.
     */
    public Configurator fromUri(Uri uri) {
        return new Configurator(null, uri);
    }

    /**
     * The number of pages of the loaded document, 0 when none is loaded.
     */
    public int getPageCount() {
        return pageWidths.length;
    }

    /**
     * The 0-based page that fills the middle of the view.
     */
    public int getCurrentPage() {
        return Math.max(currentPage, 0);
    }

    /**
     * Closes the loaded document and frees its rendered pages.
     */
    public void recycle() {
        loaded = false;
        pageCache.evictAll();
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (fileDescriptor != null) {
            try {
                fileDescriptor.close();
            } catch (IOException ignored) {
            }
            fileDescriptor = null;
        }
        pageWidths = new int[0];
        pageHeights = new int[0];
        pageTops = new int[0];
        pageHeightsPx = new int[0];
        contentHeight = 0;
        layoutWidth = 0;
        currentPage = -1;
        pendingPage = -1;
        scroller.forceFinished(true);
        scrollTo(0, 0);
        invalidate();
    }

    private void load(Configurator c) {
        recycle();
        pageChangeListener = c.pageChangeListener;
        try {
            if (c.file != null) {
                fileDescriptor = ParcelFileDescriptor.open(c.file, ParcelFileDescriptor.MODE_READ_ONLY);
            } else {
                fileDescriptor = getContext().getContentResolver().openFileDescriptor(c.uri, "r");
                if (fileDescriptor == null) {
                    throw new IOException("Cannot open " + c.uri);
                }
            }
            renderer = new PdfRenderer(fileDescriptor);
            int count = renderer.getPageCount();
            int[] widths = new int[count];
            int[] heights = new int[count];
            for (int i = 0; i < count; i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                widths[i] = page.getWidth();
                heights[i] = page.getHeight();
                page.close();
            }
            pageWidths = widths;
            pageHeights = heights;
        } catch (IOException | RuntimeException e) {
            recycle();
            if (c.errorListener != null) {
                c.errorListener.onError(e);
            } else {
                Log.e(TAG, "load pdf error", e);
            }
            return;
        }
        int count = pageWidths.length;
        pendingPage = count == 0 ? -1 : Math.max(0, Math.min(c.defaultPage, count - 1));
        layoutPages();
        invalidate();
        if (c.loadListener != null) {
            c.loadListener.loadComplete(count);
        }
        loaded = true;
        updateCurrentPage();
    }

    /**
     * Places the pages for the current width, then goes to a page waiting to be shown.
     */
    private void layoutPages() {
        int width = getWidth();
        int count = pageWidths.length;
        if (width <= 0 || count == 0) {
            return;
        }
        if (width != layoutWidth) {
            pageCache.evictAll();
            layoutWidth = width;
            pageTops = new int[count];
            pageHeightsPx = new int[count];
            int top = 0;
            for (int i = 0; i < count; i++) {
                pageTops[i] = top;
                pageHeightsPx[i] = Math.round((float) width * pageHeights[i] / pageWidths[i]);
                top += pageHeightsPx[i] + (i < count - 1 ? spacing : 0);
            }
            contentHeight = top;
        }
        if (pendingPage >= 0) {
            scrollTo(0, Math.min(pageTops[pendingPage], getScrollRange()));
            pendingPage = -1;
        } else if (getScrollY() > getScrollRange()) {
            scrollTo(0, getScrollRange());
        }
    }

    private int getScrollRange() {
        return Math.max(0, contentHeight - getHeight());
    }

    private void updateCurrentPage() {
        int count = pageTops.length;
        if (!loaded || count == 0) {
            return;
        }
        int middle = getScrollY() + getHeight() / 2;
        int page = 0;
        for (int i = 0; i < count; i++) {
            if (pageTops[i] <= middle) {
                page = i;
            }
        }
        if (page != currentPage) {
            currentPage = page;
            if (pageChangeListener != null) {
                pageChangeListener.onPageChanged(page, count);
            }
        }
    }

    private Bitmap getPageBitmap(int index) {
        Bitmap bitmap = pageCache.get(index);
        if (bitmap == null && renderer != null) {
            bitmap = Bitmap.createBitmap(layoutWidth, Math.max(1, pageHeightsPx[index]), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            PdfRenderer.Page page = renderer.openPage(index);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            pageCache.put(index, bitmap);
        }
        return bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != layoutWidth && currentPage >= 0 && pendingPage < 0) {
            pendingPage = currentPage;
        }
        layoutPages();
        updateCurrentPage();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (renderer == null || layoutWidth == 0) {
            return;
        }
        canvas.drawColor(Color.LTGRAY);
        int top = getScrollY();
        int bottom = top + getHeight();
        for (int i = 0; i < pageTops.length; i++) {
            if (pageTops[i] < bottom && pageTops[i] + pageHeightsPx[i] > top) {
                Bitmap bitmap = getPageBitmap(i);
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, 0, pageTops[i], null);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.scrollTo(scrollX, scrollY);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateCurrentPage();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            overScrollBy(0, y - getScrollY(), 0, getScrollY(), 0, getScrollRange(), 0, 0, false);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected int computeVerticalScrollRange() {
        return Math.max(contentHeight, getHeight());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Rendered pages are drawn again when the view comes back; the document stays open.
        pageCache.evictAll();
    }

    /**
     * Settings for one document, applied by {@link #load()}.
     */
    public class Configurator {

        private final File file;
        private final Uri uri;
        private int defaultPage;
        private OnLoadCompleteListener loadListener;
        private OnPageChangeListener pageChangeListener;
        private OnErrorListener errorListener;

        private Configurator(File file, Uri uri) {
            this.file = file;
            this.uri = uri;
        }

        /**
         * The 0-based page shown first.
         */
        public Configurator defaultPage(int page) {
            this.defaultPage = page;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.loadListener = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.pageChangeListener = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        /**
         * Opens the document and shows it. Without an error listener a failure is only logged.
         */
        public void load() {
            PDFView.this.load(this);
        }
    }
}
