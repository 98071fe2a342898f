package com.sellavik.app;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.sellavik.app.event.HJZXArticleEvent;
import com.sellavik.app.module.UrlIntercepter;
import com.sellavik.app.module.bean.HJZXArticle;
import com.sellavik.app.module.bean.HJZXCollectAction;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.DialogUtil;
import com.sellavik.app.util.NavigateUtil;
import com.seldario.mvp.annotation.ContentView;

import de.greenrobot.event.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * In-app browser. Opened either with a plain URL, or with an education article (HJZXArticle):
 * then the title is the article's and the menu either sends the article back to the pick screen
 * (canCheck) or collects / uncollects it. Links with the app's own scheme are handled by
 * UrlIntercepter; other links open in this page.
 */
@ContentView(R.layout.activity_web)
public class WebActivity extends TitleActivity {

    /**
     * Action names put into doCollectAction's path: collect, and cancel a collection.
     */
    static final String ACTION_COLLECT = "save";
    static final String ACTION_UNCOLLECT = "delete";

    WebView webView;
    ProgressBar progressBar;

    private HJZXArticle article;
    private boolean canCheck;
    /**
     * True when the article title is shown, so page titles do not replace it.
     */
    private boolean fixedTitle;
    private boolean collected;

    /**
     * Opens url. With a view and an Activity context the page scales up from the view.
     */
    public static void launch(Context context, View view, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        start(context, view, bundle);
    }

    /**
     * Opens an education article. With canCheck the page offers to send the article (see
     * HJZXActivity); type (the category the article was listed under) travels as extra "type".
     */
    public static void launch(Context context, View view, HJZXArticle article, boolean canCheck, int type) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("article", article);
        bundle.putBoolean("canCheck", canCheck);
        bundle.putInt("type", type);
        start(context, view, bundle);
    }

    private static void start(Context context, View view, Bundle bundle) {
        if (context instanceof Activity) {
            NavigateUtil.navigateTo(context, WebActivity.class, bundle, view, 0);
        } else {
            // Outside an activity there is no task to join and no view animation.
            NavigateUtil.navigateTo(context, WebActivity.class, bundle, null, Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        webView = (WebView) findViewById(R.id.web_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        article = getIntent().getParcelableExtra("article");
        canCheck = getIntent().getBooleanExtra("canCheck", false);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The intercepter loads ordinary links into this view itself and handles the
                // app's scheme, so the WebView never loads the link a second time.
                UrlIntercepter.create(WebActivity.this).handle(view, url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!fixedTitle && !TextUtils.isEmpty(title)) {
                    getTitleBar().setTitle(title);
                }
            }
        });

        String url;
        if (article != null) {
            fixedTitle = true;
            getTitleBar().setTitle(article.getTitle());
            url = App.getUrl(article.getUrl());
            if (canCheck) {
                getTitleBar().setMenu("发送", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmSend();
                    }
                });
            } else {
                checkCollect();
            }
        } else {
            url = getIntent().getStringExtra("url");
        }
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * A page's "settitle" request (through UrlIntercepter) lands here; it shows in the title bar.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        getTitleBar().setTitle(title);
    }

    private void confirmSend() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage("确定发送该文章吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The article list screen (HJZXActivity) returns it to its caller.
                        EventBus.getDefault().post(new HJZXArticleEvent(article));
                        finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
        DialogUtil.setDialogButtonColor(dialog);
    }

    /**
     * The collect menu appears only once the server has said whether the article is collected.
     */
    private void checkCollect() {
        HttpClients.get().checkCollectAction(article.getReleaseArticleId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallback<HJZXCollectAction>() {
                    @Override
                    public void onResult(Result<HJZXCollectAction> result) {
                        if (result.isSuccess()) {
                            collected = result.getData() != null && result.getData().getCollectArticle() == 1;
                            showCollectMenu();
                        }
                    }
                });
    }

    private void showCollectMenu() {
        getTitleBar().setMenu(collected ? "取消收藏" : "收藏", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCollect();
            }
        });
    }

    private void doCollect() {
        final boolean collect = !collected;
        showProgress();
        HttpClients.get().doCollectAction(collect ? ACTION_COLLECT : ACTION_UNCOLLECT, article.getReleaseArticleId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallback<Void>() {
                    @Override
                    public void onResult(Result<Void> result) {
                        dismissProgress();
                        if (result.isSuccess()) {
                            collected = collect;
                            showCollectMenu();
                            toast(collect ? "收藏成功" : "已取消收藏");
                        } else {
                            toast(result.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
