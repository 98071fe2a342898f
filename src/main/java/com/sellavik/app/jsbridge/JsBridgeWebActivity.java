/*
 * Shows an H5 page, passed by URL, in a BridgeWebView and intercepts its navigation. onCreate
 * reads the URL and title extras; inject configures the view, copies SessionPreference entries
 * into the WebView cookie store and loads the page. mWebViewClient routes special links: share
 * links open the share panel through openShare and shareListener, work-location links open
 * PracticesActivity, and same-host links reopen this activity with the new URL. onActivityResult
 * and onDestroy pass lifecycle events on to UMShareAPI, so the share SDK gets results and releases
 * its resources.
 */
package com.sellavik.app.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.sellavik.app.PracticesActivity;
import com.sellavik.app.R;
import com.sellavik.app.TitleActivity;
import com.sellavik.app.net.SessionPreference;
import com.sellavik.app.util.ActivityUtils;
import com.sellavik.app.util.constant.Constants;
import com.sellavik.app.util.EmptyUtils;
import com.sellavik.app.util.LogUtils;
import com.seldario.mvp.annotation.ContentView;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@ContentView(R.layout.jsbridge_web_activity)
public class JsBridgeWebActivity extends TitleActivity {

    BridgeWebView mWebView;
    JsHandler mJsHandler;

    String title;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // inject runs before title is set, which does no harm: the WebViewClient reads title only
        // in navigation callbacks, and those come after onCreate returns.
        inject(getIntent().getStringExtra(Constants.H5_URL));
        title = getIntent().getStringExtra(Constants.H5_TITLE);
        setTitle(title);
    }

    /**
     * Cookies are written before loadUrl so that the first request for url already carries the
     * session values.
     */
    public void inject(String url) {
        mJsHandler = new JsHandler(this);
        mWebView.setDefaultHandler(new DefaultHandler());
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(mWebViewClient);
        WebSettings mWebSettings = mWebView.getSettings();

        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setAllowContentAccess(true);

        mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        setCookie(this,url);
        LogUtils.i(mTag,"routePath---->"+url);
        mWebView.loadUrl(url);
    }


    /**
     * Unlike JsBridgeUtils.setCookie, this sets each "key=value" pair with its own setCookie call.
     * The HashSet drops exact duplicates and gives no fixed order. Only the key part before '=' is
     * logged.
     */
    private void setCookie(Context ctx, String url) {
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(this);
        CookieManager     cookieManager     = CookieManager.getInstance();

        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();

        Set<String> cookieSet = new HashSet<>();
        SessionPreference sp = SessionPreference.getDefaultPreferences();
        Map cookies = sp.getAll();
        StringBuilder cookie = new StringBuilder();
        for (Object key : cookies.keySet()) {
            cookieSet.add(key + "=" + cookies.get(key));
        }
        for (String str : cookieSet) {
            cookieManager.setCookie(url, str); // 单条设置
            LogUtils.d(JsBridgeWebActivity.class, "Web Adding Cookie: " + str.substring(0, str.indexOf('=')));
        }

        // CookieManager.flush exists from API 21, yet API 21 itself still takes the
        // CookieSyncManager.sync path because the test is strictly greater.
        if (Build.VERSION.SDK_INT > 21)
            cookieManager.flush();
        else
            cookieSyncManager.sync();
    }


    @Override
    public void onBackPressed() {
        // Back steps through the page history first; the activity closes only when no history is
        // left.
        if (mWebView.canGoBack()) mWebView.goBack();
        else super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The view is detached from its parent before destroy, so the layout no longer holds a
        // destroyed WebView.
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
        }
        UMShareAPI.get(this).release();
        super.onDestroy();
    }
  WebViewClient mWebViewClient=new WebViewClient(){
        // WebViewClient's default for the request overload calls the String overload with the
        // request URL, so on every API level the routing below makes the decision.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.dGobi("shouldOverrideUrlLoading------>url:"+url);
                // A share link is consumed (returns true) even if parsing fails. Its page
                // parameter becomes the shared URL, and desc is used as both the title and the
                // description.
                if(EmptyUtils.isNotEmpty(url)&&url.contains("sellavik/share")){
                    try {
                        Uri uri        = Uri.parse(url);
                        String page = uri.getQueryParameter("page");
                        String desc = uri.getQueryParameter("desc");
                        LogUtils.dGobi("page : "+page);
                        LogUtils.dGobi("desc : "+desc);
                        openShare(page,desc,desc);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                else if(EmptyUtils.isNotEmpty(url)&&url.contains("sellavik/worklocation")){
                    // Work-location links open PracticesActivity natively and are never loaded in
                    // the WebView.
                    ActivityUtils.startActivity(PracticesActivity.class);
                    return true;
                }
                else if (isSameHost(view.getUrl(), url)) {
                    // A link to the same host as the current page opens a fresh
                    // JsBridgeWebActivity with the same title, and this activity finishes.
                    JsBridgeUtils.startPageH5(view.getContext(),url,title);
                    mActivity.finish();
                    return false;
                }
                else {
                    // Links to other hosts, or any case where either URL is empty, load in this
                    // WebView.
                    return false;
                }
        }
    };

    /**
     * Hosts are compared ignoring case. An empty URL on either side, or a current URL without a
     * host, gives false, and a target without a host fails equalsIgnoreCase(null).
     */
    private static boolean isSameHost(String currentUrl, String targetUrl) {
        if (EmptyUtils.isEmpty(currentUrl) || EmptyUtils.isEmpty(targetUrl)) return false;
        String currentHost = Uri.parse(currentUrl).getHost();
        String targetHost = Uri.parse(targetUrl).getHost();
        return currentHost != null && currentHost.equalsIgnoreCase(targetHost);
    }
    /**
     * Builds a UMWeb card with the app share icon as its thumbnail and opens the share panel,
     * limited to the two SHARE_MEDIA targets listed; the outcome is reported to shareListener.
     */
    private void openShare(String url,String title,String desc) {
        UMImage image = new UMImage(getContext(), R.drawable.ic_launcher_share);
        UMWeb web = new UMWeb(url);
        web.setDescription(desc);
        web.setThumb(image);  //缩略图
        web.setTitle(title);
        new ShareAction(this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener).open();
    }
    /**
     * Shows a toast for success, cancel or error, with the exception message appended to the error
     * toast; start is ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            toast("分享成功");
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            toast("取消分享");
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            toast("分享失败"+t.getMessage());
        }
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI, so the share SDK receives results that come back from
        // the share target's screens.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
