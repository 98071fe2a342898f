/*
 * Sets up a WebView for the community page and carries image picking between that page and the
 * host activity. load calls configure, which stores the activity, view, URL, user id and callback,
 * then applies settings, exposes this object to scripts as user_community and installs the chrome
 * and view clients; only after that does load request the URL. The page calls pickImage, which
 * starts a chooser with request code 5155, and the host forwards the result to onActivityResult.
 * If a file-path callback field is set, ImageCopyTask compresses the image and returns it as a
 * Uri; otherwise ImageLoadTask encodes it for the page.
 */
package com.norlavex.buluosdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.norlavex.buluosdk.image.ImageUtils;
import com.norlavex.buluosdk.image.StringUtils2;
import com.norlavex.buluosdk.image.TaskExecutor;

public class CommunityManager {
    private Activity activity;
    private String communityUrl;
    // Request code of the image picker started for the web page
    private final int requestCode = 5155;
    /**
     * Returns ImageUtils.bitmapHash of the bitmap at path, or null when path is null, the load
     * fails or OutOfMemoryError is thrown; the bitmap is recycled in both outcomes.
     */
    String encodeImage(String path) {
        String encoded = null;
        if(path != null) {
            // Falls back to the SDK context when no activity has been configured.
            Bitmap viewBitmap = ImageUtils.loadBitmap((activity == null ? BuLuo.getContext() : activity), path);
            if (viewBitmap != null) {
                try {
                    encoded = ImageUtils.bitmapHash(viewBitmap);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
                viewBitmap.recycle();
            }
        }
        return encoded;
    }

    WebView webView;

    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        // Prepends "sendUser:<userId>;" to the current agent string; configure assigns userId
        // before calling this, so the value is current.
        settings.setUserAgentString("sendUser:" + this.userId + ";" + settings.getUserAgentString());
        settings.setJavaScriptEnabled(true);
        settings.setMinimumFontSize(8);
        settings.setMinimumLogicalFontSize(8);
        settings.setDefaultFontSize(16);
        settings.setDefaultFixedFontSize(13);
        // 2 is WebSettings.LOAD_NO_CACHE, so every load goes to the network; the cache cap below
        // is 10 * 1024 * 1024 bytes, 10 MB.
        settings.setCacheMode(2);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheMaxSize(10485760);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setGeolocationEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        if (Build.VERSION.SDK_INT > 10) {
            settings.setDisplayZoomControls(false);
        }
        // Page scripts reach this object as user_community; on API 17 and later only
        // @JavascriptInterface methods, here pickImage, are callable.
        webView.addJavascriptInterface(this, "user_community");
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        this.setWebClients();
    }

    private String userId;
    ValueCallback filePathArrayCallback;
    ValueCallback filePathCallback;
    WebViewOperateCallback operateCallback;

    /**
     * Needs a non-null activity, because the picker result must come back through that activity's
     * onActivityResult.
     */
    private void startFileChooser(int requestCode) {
        Intent intent = ImageUtils.createPickImageIntent(activity == null ? BuLuo.getContext() : activity);
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    private void setWebClients() {
        this.webView.setWebChromeClient(new CommunityChromeClient(this));
        this.webView.setWebViewClient(new CommunityWebViewClient(this));
    }

    /**
     * Called from page script, which runs off the main thread.
     */
    @JavascriptInterface
    public void pickImage() {
        Log.e("open file", "JavascriptInterface");
        startFileChooser(requestCode);
    }

    private void handleFileResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result carrying code 5155 and a non-empty path is used; anything else falls
        // through and answers each pending callback with null, so the page's chooser is not left
        // waiting.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            String path = ImageUtils.getPathFromUri((activity == null ? BuLuo.getContext() : activity), data.getData());
            if (!StringUtils2.isEmpty(path)) {
                if (this.filePathCallback != null || this.filePathArrayCallback != null) {
                    // The copy task answers and clears the callbacks itself once compression ends,
                    // so returning here skips the null answers below.
                    TaskExecutor.execute(new ImageCopyTask(this, path), new Void[0]);
                }
                return;
            }
        }
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
            this.filePathCallback = null;
        }
        if (this.filePathArrayCallback != null) {
            this.filePathArrayCallback.onReceiveValue(null);
            this.filePathArrayCallback = null;
        }
        this.webView.requestFocus();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pending file-chooser callbacks take priority; only without them is the picked image
        // encoded and sent to the page.
        if (this.filePathCallback != null || this.filePathArrayCallback != null) {
            this.handleFileResult(requestCode, resultCode, data);
        } else if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            String path = ImageUtils.getPathFromUri((activity == null ? BuLuo.getContext() : activity), data.getData());
            if (!StringUtils2.isEmpty(path)) {
                TaskExecutor.execute(new ImageLoadTask(this, path), new Void[0]);
            }
        }
    }

    public void load(Activity activity, WebView webView, String communityUrl, String userId, WebViewOperateCallback webViewOperateCallback) {
        this.configure(activity, webView, communityUrl, userId, webViewOperateCallback);
        webView.loadUrl(this.communityUrl);
    }

    /**
     * May be called again to bind another activity or view; each call reapplies all settings,
     * re-adds the interface and replaces both clients.
     */
    public void configure(Activity activity, WebView webView, String communityUrl, String userId, WebViewOperateCallback webViewOperateCallback) {
        this.webView = webView;
        this.activity = activity;
        this.communityUrl = communityUrl;
        this.userId = userId;
        this.operateCallback = webViewOperateCallback;
        this.setupWebView();
    }
}
