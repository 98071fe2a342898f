/*
 * Compresses a picked image off the main thread and hands it to whichever WebView file-chooser
 * callback the CommunityManager holds. AsyncTask runs doInBackground, which stores the result of
 * ImageUtils.compressImage in filePath; then onPostExecute on the main thread reads that field,
 * answers the single-Uri callback or else the array callback, and clears the one it answered.
 */
package com.norlavex.buluosdk;

import android.net.Uri;
import android.os.AsyncTask;

import com.norlavex.buluosdk.image.ImageUtils;

import java.io.File;

class ImageCopyTask extends AsyncTask<Void, Void, Void> {
    final CommunityManager manager;
    final String path;
    private String filePath;

    ImageCopyTask(CommunityManager manager, String path) {
        this.manager = manager;
        this.path = path;
    }

    protected Void copyInBackground(Void... objects) {
        // The field carries the result from the background thread to onPostExecute; null means
        // compression produced no file.
        this.filePath = ImageUtils.compressImage(true, this.path, false);
        return null;
    }

    protected void onImageCopied(Void result) {
        super.onPostExecute(result);
        // When compression yields no file, the callbacks are answered with null.
        if (this.filePath == null) {
            if (this.manager.filePathCallback != null) {
                this.manager.filePathCallback.onReceiveValue(null);
                this.manager.filePathCallback = null;
            }
            if (this.manager.filePathArrayCallback != null) {
                this.manager.filePathArrayCallback.onReceiveValue(null);
                this.manager.filePathArrayCallback = null;
            }
            return;
        }
        File file = new File(this.filePath);
        // The single-Uri callback is preferred; if both are set, only it is answered and the array
        // callback stays pending.
        if (this.manager.filePathCallback != null) {
            this.manager.filePathCallback.onReceiveValue(Uri.fromFile(file));
            this.manager.filePathCallback = null;
        } else if (this.manager.filePathArrayCallback != null) {
            this.manager.filePathArrayCallback.onReceiveValue(new Uri[]{Uri.fromFile(file)});
            this.manager.filePathArrayCallback = null;
        }
    }

    @Override
    protected Void doInBackground(Void... objects) {
        return copyInBackground(objects);
    }

    @Override
    protected void onPostExecute(Void result) {
        onImageCopied(result);
    }
}
