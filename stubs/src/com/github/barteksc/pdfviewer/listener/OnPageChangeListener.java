// Stand-in for the AndroidPdfViewer library's OnPageChangeListener (not served by Maven
// Central): only the members this app calls.
package com.github.barteksc.pdfviewer.listener;

/**
 * Told when another page becomes the current one (0-based), with the page count.
 */
public interface OnPageChangeListener {

    void onPageChanged(int page, int pageCount);
}
