// Stand-in for the AndroidPdfViewer library's OnLoadCompleteListener (not served by Maven
// Central): only the members this app calls.
package com.github.barteksc.pdfviewer.listener;

/**
 * Told once a document has opened, with its page count.
 */
public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
