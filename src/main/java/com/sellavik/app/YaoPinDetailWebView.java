/*
 * Shows the page named by the "url" extra in a WebView with a progress bar, inside a titled
 * activity. launch packs the URL into a bundle and navigates here, and onViewCreated reads it back
 * and loads it. Back presses step through the page history before leaving, and onDestroy detaches
 * and destroys the view.
 */
package com.sellavik.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.sellavik.app.util.NavigateUtil;
import com.seldario.mvp.annotation.ContentView;

/**
 * A drug's detail page (药品详情), opened from the drug picker's image or name.
 */
@ContentView(R.layout.activity_yao_pin_detail)
public class YaoPinDetailWebView extends TitleActivity {
    WebView webView;
    ProgressBar progressBar;

    /**
     * With an Activity context the page scales up from the tapped image.
     */
    public static void launch(Context context, ImageView image, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // Outside an Activity there is no view to scale from, so no image is passed, and the
        // new-task flag is set because Android needs it to start an activity from a plain context.
        if (context instanceof Activity) {
            NavigateUtil.navigateTo(context, YaoPinDetailWebView.class, bundle, image, 0);
        } else {
            NavigateUtil.navigateTo(context, YaoPinDetailWebView.class, bundle, null, Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        webView = (WebView) findViewById(R.id.web_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        webView.getSettings().setJavaScriptEnabled(true);
        // Wide viewport with overview mode lays the page out at its own width, then zooms out to
        // fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Links inside the detail stay in this page.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides at 100 and shows again below it, so a link followed later brings
                // it back.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        String url = getIntent().getStringExtra("url");
        // With no extra, or an empty one, nothing is loaded and the page stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through pages visited inside the view; only at the first page does it
        // close the activity.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The view is taken out of its parent before destroy so the layout holds no destroyed
        // view, and nulling the field makes the null check in onBackPressed see it gone.
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
