/*
 * Manages the user's consent to the service agreement: it shows a slide-up dialog of permission
 * texts, stores consent flags in the private "Protocol" shared preferences and reads them back.
 * The dialog's close and cancel controls both go to closeDialog, which asks for confirmation and
 * exits the app. The confirm button stores the isPermission flag and reports true to the caller's
 * callback. createSpannableString builds text with two clickable ranges, and both open the
 * agreement page through showAgreement. The isPermission and isAgreeWbProtocol keys are written by
 * separate methods, so setting one leaves the other unchanged.
 */
package com.sellavik.app.protocol;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.sellavik.app.App;
import com.sellavik.app.R;
import com.sellavik.app.jsbridge.JsBridgeUtils;
import com.sellavik.app.util.AppUtils;
import com.sellavik.app.util.DialogUtil;
import com.sellavik.app.util.ScreenUtils;
import com.sellavik.app.util.TCallback;

public class ProtocolUtil {
    /**
     * Preferences file used by all four read and write methods, so both flags live in the same
     * file.
     */
    private static final String SP_NAME = "Protocol";

    /**
     * The callback may be null, and it is only ever invoked with true, after the confirm button
     * has stored consent. The dialog is 80% of the screen width (1080 px gives 864 px) and its
     * height wraps the content.
     */
    public static void showDialog(final Context context, final TCallback<Boolean> callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppTheme_SlidUpDialog);

        View view = LayoutInflater.from(context).inflate(R.layout.activity_wb_protocol_dialog, null);
        TextView protocol_close = (TextView) view.findViewById(R.id.protocol_close);
        Button protocol_cannel = (Button) view.findViewById(R.id.protocol_cannel);
        Button protocol_comfirm = (Button) view.findViewById(R.id.protocol_ok);
        TextView wb_protocol_permission_1 = (TextView) view.findViewById(R.id.wb_protocol_permission_1);
        TextView wb_protocol_permission_2 = (TextView) view.findViewById(R.id.wb_protocol_permission_2);
        TextView wb_protocol_permission_3 = (TextView) view.findViewById(R.id.wb_protocol_permission_3);

        wb_protocol_permission_1.setText(R.string.protocol_permission_1);
        wb_protocol_permission_2.setText(R.string.protocol_permission_3);
        wb_protocol_permission_3.setText(R.string.protocol_permission_5);

        final Dialog dialog = builder.create();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (ScreenUtils.getScreenWidth(context) * 0.8f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        // The content view is set after show() because AlertDialog installs its own layout when it
        // is first shown, and that layout would replace a view set earlier.
        dialog.getWindow().setContentView(view);

        //关闭
        protocol_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close, like cancel, does not refuse directly; it opens a confirmation whose
                // listener exits the app.
                closeDialog(context);
            }
        });

        //取消
        protocol_cannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog(context);
            }
        });

        //同意
        protocol_comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent is stored under isPermission only; isAgreeWbProtocol is not touched
                // here.
                userPermission(context, true);

                if (callback != null) {
                    callback.callback(true);
                }
            }
        });
    }

    /**
     * 保存用户权限状态
     *
     * @param context
     * @param isAgree
     */
    public static void userPermission(final Context context, boolean isAgree) {
        // A null context makes this a no-op. commit() writes synchronously, and its boolean result
        // is ignored.
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
            editor.putBoolean("isPermission", isAgree);
            editor.commit();
        }
    }

    /**
     * 获取用户权限允许状态
     *
     * @param context
     * @return
     */
    public static boolean isPermission(final Context context) {
        // Returns false for a null context or when the flag was never written, so consent must be
        // stored explicitly before this reports true.
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            boolean isAgree = sp.getBoolean("isPermission", false);
            return isAgree;
        }

        return false;
    }

    /**
     * 获取用户协议同意状态
     *
     * @param context
     * @return
     */
    public static boolean isUserAgree(final Context context) {
        // Same lookup as isPermission, but for the isAgreeWbProtocol key that userAgree writes.
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            boolean isAgree = sp.getBoolean("isAgreeWbProtocol", false);
            return isAgree;
        }

        return false;
    }

    public static void userAgree(final Context context, boolean isAgree) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
            editor.putBoolean("isAgreeWbProtocol", isAgree);
            editor.commit();
        }
    }

    /**
     * type 1 uses cancel_dialog_msg with the ranges [2,6) and [7,11). Any other type uses
     * protocol_content_3 with [7,13) and [14,20). userEnd is a length, not an end index: in the
     * default case, start 7 plus 6 gives end 13. The string must be long enough to hold the second
     * range, or setSpan throws IndexOutOfBoundsException.
     */
    private static SpannableStringBuilder createSpannableString(final Context context, int type) {
        int userStart = 7;
        int userEnd;
        int secondStart;

        String con = context.getResources().getString(R.string.protocol_content_3);
        if (type == 1) {
            con = context.getResources().getString(R.string.cancel_dialog_msg);
            userStart = 2;
            userEnd = 4;
            secondStart = 7;
        } else {
            secondStart = 14;
            userEnd = 6;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();

        //--设置主要内容
        builder.append(con);

        int start = userStart;
        int end = start + userEnd;

        //--设置文字内容颜色
        ForegroundColorSpan uConColorSpan = new ForegroundColorSpan(Color.parseColor("#3db8f1"));
        // With SPAN_EXCLUSIVE_INCLUSIVE, characters inserted at the range's end also take the
        // color.
        builder.setSpan(uConColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE); // 设置指定位置textview的文字颜色

        ForegroundColorSpan suConColorSpan = new ForegroundColorSpan(Color.parseColor("#3db8f1"));
        builder.setSpan(suConColorSpan, secondStart, secondStart + userEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE); // 设置指定位置textview的文字颜色

        //--点击事件
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Both clickable ranges open the same agreement page. Clicks only register if the
                // hosting TextView uses a link movement method such as LinkMovementMethod.
                showAgreement(context);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#364c7d"));
                ds.setUnderlineText(false);
            }
        }, start, end, 0);

        //--点击事件
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showAgreement(context);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#364c7d"));
                ds.setUnderlineText(false);
            }
        }, secondStart, secondStart + userEnd, 0);

        return builder;
    }

    /**
     * 打开平台协议
     *
     * @param context
     */
    private static void showAgreement(final Context context) {
        // Opens the agreement as an H5 page. The article path goes through App.getUrl, and the
        // last argument is the page title.
        JsBridgeUtils.startPageH5(context, App.getUrl("/article/article!wenzhangxiangqing.action?title=云护肤医生服务协议"),"云护肤平台用户及隐私协议");

    }

    /**
     * 拒绝协议关闭APP
     *
     * @param context
     */
    private static void closeDialog(final Context context) {
        // Shows a confirmation with the protocol_content_2 message. The listener given to
        // DialogUtil.dialog calls AppUtils.exitApp, so refusing consent means leaving the app.
        DialogUtil.dialog(context, context.getResources().getString(R.string.protocol_content_2), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.exitApp();

            }
        });
    }
}
