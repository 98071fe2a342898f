/*
 * Binds the single PDFView of a PDF row into an ArticleDetailActivity.PdfContentHolder and clears
 * it on unbind; unbind may run only once.
 */
package com.sellavik.app;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;

public class ArticleDetailActivity$PdfContentHolder_ViewBinding<T extends ArticleDetailActivity.PdfContentHolder> implements Unbinder {
  protected T target;

  public ArticleDetailActivity$PdfContentHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the row layout has no pdf_view id or the view there is not a PDFView.
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdf_view, "field 'pdfView'", PDFView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pdfView = null;

    this.target = null;
  }
}
