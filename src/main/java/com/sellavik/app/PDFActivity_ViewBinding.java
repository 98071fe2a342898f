/*
 * Assigns PDFActivity's pdfView from the pdf_view id with a required, type-checked lookup that
 * throws if the view is missing. unbind clears that field and the target, and a repeated unbind
 * throws IllegalStateException.
 */
package com.sellavik.app;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;

public class PDFActivity_ViewBinding<T extends PDFActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PDFActivity_ViewBinding(T target, View source) {
    this.target = target;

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
