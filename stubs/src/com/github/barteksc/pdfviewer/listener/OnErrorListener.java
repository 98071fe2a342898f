// Stand-in for the AndroidPdfViewer library's OnErrorListener (not served by Maven Central):
// only the members this app calls.
package com.github.barteksc.pdfviewer.listener;

/**
 * Told when a document cannot be opened.
 */
public interface OnErrorListener {

    void onError(Throwable t);
}
