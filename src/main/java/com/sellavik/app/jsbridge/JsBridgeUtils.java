/*
 * Configures a jsbridge BridgeWebView and opens H5 pages in JsBridgeWebActivity. startPageH5
 * passes the URL and title as intent extras under Constants keys, which the activity reads back in
 * onCreate. init turns on JavaScript and DOM storage and sets the cache behaviour. It then
 * registers the JS handlers, so they are in place once init returns.
 */
package com.sellavik.app.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.sellavik.app.net.SessionPreference;
import com.sellavik.app.util.LogUtils;
import com.sellavik.app.util.constant.Constants;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class JsBridgeUtils {

    /**
     * The context must be able to start an activity; Android requires FLAG_ACTIVITY_NEW_TASK for a
     * non-activity context, and that flag is not set here.
     */
    public static void startPageH5(Context ctx,String url,String title){
        Intent i=new Intent(ctx,JsBridgeWebActivity.class);
        i.putExtra(Constants.H5_URL,url);
        i.putExtra(Constants.H5_TITLE,title);
        ctx.startActivity(i);
    }

    public void init(BridgeWebView web){
        if (web==null)
            LogUtils.e("webview","null");
        web.setWebChromeClient(new WebChromeClient());
        WebSettings     mWebSettings = web.getSettings();
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setAllowContentAccess(true);
        mWebSettings.setAppCacheEnabled(false);
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        // LOAD_CACHE_ELSE_NETWORK serves any cached copy, even an expired one, and goes to the
        // network only on a cache miss; it is applied on API 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            web.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        registerHandlers(web);
    }

    /**
     * Clears every stored cookie, then joins all SessionPreference entries into one "k1=v1;k2=v2"
     * string, dropping the trailing semicolon with substring. It sets that string for url in a
     * single call and then syncs it to storage.
     */
    private void setCookie(Context ctx, String url){
        CookieSyncManager.createInstance(ctx);
        CookieManager cookieManager = CookieManager.getInstance();

        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();// 移除
        cookieManager.removeAllCookie();

        SessionPreference sp = SessionPreference.getDefaultPreferences();
        Set<String> set=new HashSet();
        Map cookies =sp.getAll();
        StringBuilder everyCookie = new StringBuilder();
        for(Object key : cookies.keySet()){
            set.add(key + "=" + cookies.get(key));
            everyCookie.append(key).append("=").append(cookies.get(key)).append(";");
        }
        String cookie = everyCookie.substring(0,everyCookie.length()-1);
        LogUtils.dGobi("Web Adding Cookie: " + cookies.keySet());
        cookieManager.setCookie(url, cookie);

        CookieSyncManager.getInstance().sync();
    }

    //  处理与js连接的action
    private void registerHandlers(BridgeWebView web){
        // "android_back" is the handler name the page calls; the handler only logs and never
        // invokes the callback function, so the page receives no response.
        web.registerHandler("android_back", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {

                LogUtils.i("js传来的参数","android_back");

            }

        });
    }



    /**
     * Callback shape for routing a bridge action name and its params to app code, with the
     * CallBackFunction used to answer the page.
     */
    public interface JsBridgeCallBack{
        public void callBack(String action, String params, CallBackFunction function);
    }
}
