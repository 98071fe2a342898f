/*
 * Opens a PDF whose path comes from the "pdf" intent extra: onViewCreated logs the path and passes
 * it to PdfUtil.displayPdf together with the bound PDFView.
 */
package com.sellavik.app;

import android.os.Bundle;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.PDFView;
import com.sellavik.app.util.PdfUtil;
import com.seldario.log.KLog;
import com.seldario.mvp.annotation.ContentView;

@ContentView(R.layout.activity_pdf)
public class PDFActivity extends TitleActivity {

    @BindView(R.id.pdf_view)
    PDFView pdfView;
    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        String pdfPath = getIntent().getStringExtra("pdf");
        KLog.i("pdf:"+pdfPath);
        PdfUtil.displayPdf(pdfView,pdfPath);
    }
}
