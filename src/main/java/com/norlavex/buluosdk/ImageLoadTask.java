/*
 * Encodes a picked image with CommunityManager.encodeImage in the background, then on the main
 * thread posts an ImagePostRunnable to the manager's WebView. Nothing reaches the page when
 * encoding gives null or no view is set.
 */
package com.norlavex.buluosdk;

import android.os.AsyncTask;

class ImageLoadTask extends AsyncTask<Void, Void, Void> {
    final CommunityManager manager;
    final String path;
    String result;

    ImageLoadTask(CommunityManager manager, String path) {
        this.manager = manager;
        this.path = path;
    }

    protected Void decodeInBackground(Void... objects) {
        this.result = this.manager.encodeImage(this.path);
        return null;
    }

    protected void onImageDecoded(Void result) {
        super.onPostExecute(result);
        if (this.result == null) {
            return;
        }
        if (this.manager.webView == null) {
            return;
        }
        // The runnable receives this task, whose result field holds the encoded string.
        this.manager.webView.post(new ImagePostRunnable(this));
    }

    @Override
    protected Void doInBackground(Void... objects) {
        return decodeInBackground(objects);
    }

    @Override
    protected void onPostExecute(Void result) {
        onImageDecoded(result);
    }
}
