// Stand-in for the JsBridge library's BridgeWebView (not served by Maven Central): only the
// members this app calls, over the platform WebView and a JavascriptInterface.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView whose pages can call app handlers by name, and which can call page functions.
 * <p>
 * Page to app: the page calls
 * {@code window.WebViewJavascriptBridge.callHandler(handlerName, data, callbackName)}. The handler
 * registered under that name (or the default handler) runs on the main thread; its answer is
 * passed to the page's global function {@code callbackName} when one is given.
 * <p>
 * App to page: {@link #callHandler} calls the page's global function {@code handlerName} with
 * the data and hands the function's return value to the callback.
 */
public class BridgeWebView extends WebView {

    /** The name under which the bridge object is visible to pages. */
    public static final String BRIDGE_NAME = "WebViewJavascriptBridge";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler = new DefaultHandler();

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsInterface(), BRIDGE_NAME);
    }

    /**
     * The handler for messages whose handler name is not registered.
     */
    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /**
     * Calls the page's global function {@code handlerName} with {@code data} as its argument; the
     * function's return value (a string, or JSON text for other values) goes to
     * {@code callBack}.
     */
    public void callHandler(String handlerName, String data, final CallBackFunction callBack) {
        String script = "(function(){var f=window[" + JSONObject.quote(handlerName) + "];"
                + "return typeof f==='function'?f(" + JSONObject.quote(data == null ? "" : data) + "):null;})()";
        evaluateJavascript(script, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (callBack != null) {
                    callBack.onCallBack(unquote(value));
                }
            }
        });
    }

    /**
     * evaluateJavascript reports the result as JSON text; a string result is unwrapped.
     */
    private static String unquote(String value) {
        if (value == null || "null".equals(value)) {
            return null;
        }
        if (value.startsWith("\"")) {
            try {
                return new JSONArray("[" + value + "]").getString(0);
            } catch (JSONException e) {
                return value;
            }
        }
        return value;
    }

    private void dispatch(String handlerName, String data, final String callbackName) {
        BridgeHandler handler = handlers.get(handlerName);
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler == null) {
            return;
        }
        handler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(String response) {
                if (callbackName == null || callbackName.length() == 0) {
                    return;
                }
                String script = "(function(){var f=window[" + JSONObject.quote(callbackName) + "];"
                        + "if(typeof f==='function'){f(" + JSONObject.quote(response == null ? "" : response) + ");}})()";
                evaluateJavascript(script, null);
            }
        });
    }

    /**
     * The object pages see as {@link #BRIDGE_NAME}. Its calls come on a WebView thread and are
     * moved to the main thread.
     */
    private class JsInterface {

        @JavascriptInterface
        public void callHandler(final String handlerName, final String data, final String callbackName) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(handlerName, data, callbackName);
                }
            });
        }
    }
}
