/*
 * Static entry point of the SDK, backed by one private singleton that holds the application
 * Context, the CommunityManager and the id of the last request sent. init must run first, because
 * getContext feeds RequestManager.send and the consumer key and secret are set there.
 * openCommunity starts a two-step token exchange: the request-token reply goes to
 * AuthTokenCallback, which calls requestAccessToken; its TokenSecretCallback stores the token and
 * calls loadCommunity to open the page in the WebView. userLogout cancels the latest request and
 * clears the stored state.
 */
package com.norlavex.buluosdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.WebView;

import com.norlavex.buluosdk.api.RequestFactory;
import com.norlavex.buluosdk.auth.TokenStore;
import com.norlavex.buluosdk.exception.AbsException;
import com.norlavex.buluosdk.image.ImageUtils;
import com.norlavex.buluosdk.image.SdkConfig;
import com.norlavex.buluosdk.net.Request;
import com.norlavex.buluosdk.net.RequestManager;

public class BuLuo {
    private static final BuLuo instance = new BuLuo();
    private Context context;
    private CommunityManager manager;
    /**
     * Holds -1 until the first send; each token step overwrites it, so userLogout can cancel only
     * the most recent request.
     */
    private int requestId = -1;

    /**
     * Builds the error handed to AccessListener.onFailed; the codes in use are -1, -2, -3 and
     * 40401.
     */
    static AbsException createException(String message, int code) {
        AbsException exception = new AbsException();
        exception.message = message;
        exception.code = code;
        return exception;
    }

    public static Context getContext() {
        // Yields null before init has stored a context.
        return instance != null ? BuLuo.instance.context : null;
    }

    public static void init(Context context) {
        BuLuo.instance.context = context;
        BuLuo.instance.manager = new CommunityManager();
        ImageUtils.ensureImageDir();
        // Reads the consumer key and secret through SdkConfig using the given context, so they
        // must be readable at init time.
        TokenStore.setConsumer(SdkConfig.readValue(context, "buluo_app_key"), SdkConfig.readValue(context, "buluo_app_secret"));
    }

    public static void openCommunity(Activity activity, WebView webView, OpenUser openUser, AccessListener accessListener, WebViewOperateCallback webViewOperateCallback) {
        BuLuo.requestAuthorization(activity, webView, openUser, accessListener, webViewOperateCallback);
    }

    static void requestAccessToken(Activity activity, WebView webView, OpenUser openUser, AccessListener accessListener, WebViewOperateCallback webViewOperateCallback, String oauth_token) {
        Request request = RequestFactory.createAccessToken(openUser.getId(), openUser.getNetworkId(), oauth_token);
        BuLuo.instance.requestId = RequestManager.getInstance().send(BuLuo.getContext(), request, new TokenSecretCallback(accessListener, activity, webView, openUser, webViewOperateCallback));
    }

    private static void requestAuthorization(Activity activity, WebView webView, OpenUser openUser, AccessListener accessListener, WebViewOperateCallback webViewOperateCallback) {
        Request request = RequestFactory.createRequestToken();
        BuLuo.instance.requestId = RequestManager.getInstance().send(BuLuo.getContext(), request, new AuthTokenCallback(accessListener, activity, webView, openUser, webViewOperateCallback));
    }

    static void loadCommunity(Activity activity, WebView webView, String networkId, WebViewOperateCallback webViewOperateCallback) {
        // The network id is substituted into COMMUNITY_URL_FORMAT by String.format, and the user
        // id comes from TokenStore.
        String communityUrl = String.format(CommunityUrls.COMMUNITY_URL_FORMAT, networkId);
        String userId = TokenStore.getUserId();
        if (activity != null && webView != null) {
            // userLogout sets the manager to null, so a later login recreates it here.
            if (BuLuo.instance.manager == null) {
                BuLuo.instance.manager = new CommunityManager();
            }
            BuLuo.instance.manager.load(activity, webView, communityUrl, userId, webViewOperateCallback);
        }
    }

    /**
     * The host activity must forward its onActivityResult here so a picked image reaches the page;
     * after logout the result is only logged.
     */
    public static void uploadImage(int requestCode, int resultCode, Intent intent) {
        if (instance.manager != null) {
            instance.manager.onActivityResult(requestCode, resultCode, intent);
        } else {
            Log.e("BuLuo", "BuLuo INSTANCE's manager is null!");
        }
    }

    public static void userLogout(Context context) {
        // Cancels the last request before clearing tokens, so a pending token reply cannot land
        // after logout.
        RequestManager.getInstance().cancel(instance.requestId);
        SdkConfig.clear(context);
        SdkConfig.reset();
        TokenStore.setToken(null, null);
        instance.manager = null;
    }
}
