/*
 * Handles the reply to the access-token call sent by BuLuo.requestAccessToken, the step after
 * AuthTokenCallback. The body is parsed the same way, as '&'-joined key=value pairs. On success
 * oauth_token and oauth_token_secret are stored in TokenStore and the community page for the
 * user's network id is loaded into the WebView. Failures reach the AccessListener as 40401 for an
 * unregistered user, -3 when the message is token_rejected, -1 otherwise, and -2 for a missing or
 * malformed body.
 */
package com.norlavex.buluosdk;

import android.app.Activity;
import android.webkit.WebView;

import com.norlavex.buluosdk.auth.TokenStore;
import com.norlavex.buluosdk.exception.AbsException;
import com.norlavex.buluosdk.net.Response;
import com.norlavex.buluosdk.net.ResponseCallback;
import com.norlavex.buluosdk.net.TextResponse;

import java.util.HashMap;
import java.util.Map;

final class TokenSecretCallback extends ResponseCallback {
    final AccessListener listener;
    final Activity activity;
    final WebView webView;
    final OpenUser user;
    final WebViewOperateCallback callback;

    TokenSecretCallback(AccessListener listener, Activity activity, WebView webView, OpenUser user, WebViewOperateCallback webViewOperateCallback) {
        this.listener = listener;
        this.activity = activity;
        this.webView = webView;
        this.user = user;
        this.callback = webViewOperateCallback;
    }

    public void onSecretResponse(TextResponse response) {
        if (response.body == null) {
            listener.onFailed(BuLuo.createException("服务器异常", -2));
        } else {
            String[] pairs = response.body.split("&");
            Map params = new HashMap();
            int length = pairs.length;
            for (int i = 0; i < length; i++) {
                String[] split = pairs[i].split("=");
                // Example: "oauth_token=a&oauth_token_secret=" fails here, since split drops the
                // empty value and leaves one element.
                if (split.length < 2) {
                    listener.onFailed(BuLuo.createException("服务器异常", -2));
                    return;
                }
                params.put(split[0], split[1]);
            }
            // A missing key is stored as null; on success the AccessListener gets no call, and the
            // page load is the only result.
            TokenStore.setToken((String) params.get("oauth_token"), (String) params.get("oauth_token_secret"));
            // Without an activity or view the tokens are still stored, but no page is loaded.
            if (this.activity != null && this.webView != null) {
                BuLuo.loadCommunity(this.activity, this.webView, this.user.getNetworkId(), this.callback);
            }
        }
    }

    public void onSecretFailure(TextResponse response, AbsException absException) {
        AccessListener accessListener;
        AbsException createException;
        // The code is checked before the message, so a 40401 error counts as unregistered even
        // when its message is token_rejected.
        if (absException.code == 40401) {
            accessListener = this.listener;
            createException = BuLuo.createException("用户还没有注册", 40401);
        } else if ("token_rejected".equals(absException.message)) {
            accessListener = this.listener;
            createException = BuLuo.createException("授权已过期", -3);
        } else {
            accessListener = this.listener;
            createException = BuLuo.createException("授权失败", -1);
        }
        accessListener.onFailed(createException);
    }

    @Override
    public void onSuccess(Response response) {
        onSecretResponse((TextResponse) response);
    }

    @Override
    public void onFailure(Response response, AbsException absException) {
        onSecretFailure((TextResponse) response, absException);
    }
}
