/*
 * Handles the reply to the request-token call sent by BuLuo.requestAuthorization, the first of two
 * token steps. The body is read as '&'-joined key=value pairs. A missing or malformed body reports
 * code -2 to the AccessListener, and a network failure reports -1. On success the oauth_token
 * value is passed to BuLuo.requestAccessToken with the same activity, web view, user and
 * callbacks, which starts the second step.
 */
package com.norlavex.buluosdk;

import android.app.Activity;
import android.webkit.WebView;

import com.norlavex.buluosdk.exception.AbsException;
import com.norlavex.buluosdk.net.Response;
import com.norlavex.buluosdk.net.ResponseCallback;
import com.norlavex.buluosdk.net.TextResponse;

import java.util.HashMap;
import java.util.Map;

final class AuthTokenCallback extends ResponseCallback {
    final AccessListener listener;
    final Activity activity;
    final WebView webView;
    final OpenUser user;
    final WebViewOperateCallback callback;

    AuthTokenCallback(AccessListener listener, Activity activity, WebView webView, OpenUser user, WebViewOperateCallback webViewOperateCallback) {
        this.listener = listener;
        this.activity = activity;
        this.webView = webView;
        this.user = user;
        this.callback = webViewOperateCallback;
    }

    public void onTokenResponse(TextResponse response) {
        if (response.body == null) {
            listener.onFailed(BuLuo.createException("服务器异常", -2));
        } else {
            // Example: "a=b&oauth_token=c" gives two pairs; a trailing '&' adds no empty pair
            // because split drops trailing empty strings.
            String[] pairs = response.body.split("&");
            Map params = new HashMap();
            int length = pairs.length;
            for (int i = 0; i < length; i++) {
                String[] split = pairs[i].split("=");
                // A pair with no value, such as "a" or "a=", splits to one element and fails the
                // whole reply; in "a=b=c" only "b" is kept.
                if (split.length < 2) {
                    listener.onFailed(BuLuo.createException("服务器异常", -2));
                    return;
                }
                params.put(split[0], split[1]);
            }
            // If the key is absent, null is passed on as the token.
            String oauthToken = (String) params.get("oauth_token");
            BuLuo.requestAccessToken(this.activity, this.webView, this.user, this.listener, this.callback, oauthToken);
        }
    }

    /**
     * The exception's details are not used; every failure of this step becomes -1.
     */
    public void onTokenFailure(TextResponse response, AbsException absException) {
        this.listener.onFailed(BuLuo.createException("授权失败", -1));
    }

    @Override
    public void onSuccess(Response response) {
        // The request is expected to yield a TextResponse; any other type would throw
        // ClassCastException here.
        onTokenResponse((TextResponse) response);
    }

    @Override
    public void onFailure(Response response, AbsException absException) {
        onTokenFailure((TextResponse) response, absException);
    }
}
