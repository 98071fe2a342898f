package com.sellavik.app.module;

import android.content.Context;
import android.webkit.WebView;

import com.sellavik.app.WebActivity;
import com.sellavik.app.event.ChangeTabEvent;
import com.sellavik.app.util.AndroidUtil;
import com.sellavik.app.util.DialogUtil;
import com.seldario.log.KLog;
import com.seldario.mvp.app.BaseActivity;

import de.greenrobot.event.EventBus;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class UrlIntercepter {
    private static final String SCHAME = "baoqilai://";
    BaseActivity activity;

    public UrlIntercepter(Context context) {
        // Any other context leaves activity null, and the toast, dialog, title and WebActivity
        // paths then receive that null.
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }
    }

    public static UrlIntercepter create(Context context) {
        return new UrlIntercepter(context);
    }

    public boolean handle(String url) {
        return handle(null, url);
    }

    /**
     * Returns false only when a WebView is given and a non-scheme URL was loaded into it. Every
     * other path returns true.
     */
    public boolean handle(WebView v, String url) {
        KLog.d(url);
        if (url.startsWith(SCHAME)) {
            String data = url.substring(SCHAME.length());
            // For example, "local?page=store&cateId=3" after the scheme gives page "local" and
            // params {page=store, cateId=3}. Only text between the first and second "?" is parsed.
            String[] split = data.split("\\?");
            String page = split[0];
            Map<String, String> params = new HashMap<String, String>();
            if (split.length > 1) {
                String[] split1 = split[1].split("&");
                for (String pair : split1) {
                    if (!pair.contains("=")) {
                        continue;
                    }
                    // A pair like "a=" splits into one element and is dropped. "a=b=c" keeps only
                    // "b".
                    String[] split2 = pair.split("=");
                    if (split2.length > 1) {
                        params.put(split2[0], URLDecoder.decode(split2[1]));
                    }
                }
            }
            dispatch(page, params);
        } else {
            if (v != null) {
                v.loadUrl(url);
                return false;
            } else {
                WebActivity.launch(activity, null, url);
            }
        }
        return true;
    }

    void dispatch(String page, Map<String, String> params) {
        boolean notSupport = false;
        if ("local".equalsIgnoreCase(page)) {
            String local = params.get("page");
            // oneBuyAct and nop are accepted but do nothing, so they avoid the upgrade dialog.
            if ("oneBuyAct".equalsIgnoreCase(local)) {

            } else if ("store".equalsIgnoreCase(local)) {
                int categoryId = AndroidUtil.parseInt(params.get("cateId"));
                EventBus.getDefault().post(new ChangeTabEvent(1, categoryId));
            } else {
                notSupport = true;
            }
        } else if ("toast".equalsIgnoreCase(page)) {
            activity.toast(params.get("message"));
        } else if ("dialog".equalsIgnoreCase(page)) {
            DialogUtil.dialog(activity, params.get("message"));
        }else if ("settitle".equalsIgnoreCase(page)) {
           activity.setTitle(params.get("title"));
        } else if ("nop".equalsIgnoreCase(page)) {

        } else {
            notSupport = true;
        }
        // Unknown pages, including unknown local pages, tell the user to upgrade.
        if (notSupport) {
            DialogUtil.dialog(activity,"请升级最新版本才能使用当前功能");
        }
    }
}
