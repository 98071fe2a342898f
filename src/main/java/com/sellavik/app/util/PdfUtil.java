package com.sellavik.app.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Shows a PDF in a PDFView. A remote PDF is downloaded once into the cache folder
 * (cache/pdf/&lt;sha1 of the URL&gt;.pdf) and shown from there.
 */
public class PdfUtil {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    /** The URL each view was last asked to show (main thread only), so a late download doesn't replace a newer one. */
    private static final Map<PDFView, String> REQUESTED = new WeakHashMap<>();

    private PdfUtil() {
    }

    /**
     * Loads the PDF at url (http(s) URL, file:// URI or file path) into pdfView. Call on the main
     * thread. A download runs on the io scheduler and the view loads the file on the main thread
     * when it arrives, unless the view has been given another URL meanwhile; a failed download is
     * logged and leaves the view as it was. Null or empty url does nothing.
     */
    public static void displayPdf(final PDFView pdfView, final String url) {
        if (pdfView == null || TextUtils.isEmpty(url)) return;
        REQUESTED.put(pdfView, url);

        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            File file = new File(url.startsWith("file://") ? Uri.parse(url).getPath() : url);
            if (file.isFile()) {
                pdfView.fromFile(file).load();
            } else {
                LogUtils.e("PdfUtil", "no such PDF: " + url);
            }
            return;
        }

        final File cached = cacheFile(pdfView.getContext(), url);
        if (cached.isFile()) {
            pdfView.fromFile(cached).load();
            return;
        }
        Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                download(url, cached);
                return cached;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        if (url.equals(REQUESTED.get(pdfView))) {
                            pdfView.fromFile(file).load();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.e("PdfUtil", "download " + url + " failed: " + throwable);
                    }
                });
    }

    private static File cacheFile(Context context, String url) {
        File dir = new File(context.getCacheDir(), "pdf");
        if (!dir.exists()) dir.mkdirs();
        return new File(dir, Sha1Util.getSha1(url) + ".pdf");
    }

    /**
     * Writes the body of a successful GET of url to target, through a temporary file so that an
     * interrupted download leaves no partial target.
     */
    private static void download(String url, File target) throws IOException {
        Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute();
        try {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            File temp = new File(target.getPath() + ".part");
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
            if (!temp.renameTo(target)) {
                temp.delete();
                throw new IOException("cannot write " + target);
            }
        } finally {
            response.close();
        }
    }
}
