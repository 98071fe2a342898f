package com.sellavik.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sellavik.app.R;

/**
 * The app's common dialogs: message and confirmation dialogs, tips, the price input and the
 * full-screen photo preview. The alert dialogs are shown at once with the app's button colours.
 */
public class DialogUtil {

    private DialogUtil() {
    }

    /**
     * Colours a shown dialog's buttons: the positive and neutral buttons in the primary colour, the
     * negative one in grey. Call after dialog.show() (the buttons exist from then on).
     */
    public static void setDialogButtonColor(AlertDialog dialog) {
        if (dialog == null) return;
        Context context = dialog.getContext();
        int primary = ContextCompat.getColor(context, R.color.colorPrimary);
        int gray = ContextCompat.getColor(context, R.color.text_gray);
        setButtonColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE), primary);
        setButtonColor(dialog.getButton(DialogInterface.BUTTON_NEUTRAL), primary);
        setButtonColor(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), gray);
    }

    private static void setButtonColor(Button button, int color) {
        if (button != null) button.setTextColor(color);
    }

    /**
     * A "提示" dialog with the message and a "确定" button that closes it.
     */
    public static void dialog(Context context, String message) {
        dialog(context, message, null);
    }

    /**
     * A "提示" dialog with the message and a "确定" button; the dialog closes and then listener (if
     * any) is called.
     */
    public static void dialog(Context context, String message, DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", listener)
                .create();
        dialog.show();
        setDialogButtonColor(dialog);
    }

    /**
     * A confirmation: "确定" calls back true, "取消" calls back false; closing it otherwise (back,
     * tap outside) calls back nothing.
     */
    public static void dialogSystemTip(Activity activity, String title, String message, final TCallback<Boolean> callback) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callback != null) callback.callback(true);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callback != null) callback.callback(false);
                    }
                })
                .create();
        dialog.show();
        setDialogButtonColor(dialog);
    }

    /**
     * An explanation with a title and a "知道了" button.
     */
    public static void dialogOnlineTimeTip(Context context, String title, String message) {
        dialogOnlineStatusTip(context, title, message, null, null);
    }

    /**
     * An explanation with a title and one button: buttonText (or "知道了" when null) that closes the
     * dialog and then calls listener, if any.
     */
    public static void dialogOnlineStatusTip(Context context, String title, String message, String buttonText, DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText == null ? "知道了" : buttonText, listener)
                .create();
        dialog.show();
        setDialogButtonColor(dialog);
    }

    /**
     * Explains when points are cleared.
     */
    public static void dialogZeroTip(Context context) {
        dialogOnlineStatusTip(context, "积分清零说明", "积分有效期至获得积分次年的12月31日，到期未使用的积分将被清零，请及时使用。", null, null);
    }

    /**
     * Asks for a price: title, the suggestion tip as the message, and a number field holding value.
     * "确定" calls back the entered price when it is a number (a non-number or empty input is
     * ignored); "取消" just closes.
     */
    public static void dialogPriceTip(Activity activity, String title, String tip, String value, final TCallback<String> callback) {
        final EditText editText = new EditText(activity);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setSingleLine(true);
        editText.setHint("请输入价格");
        if (!TextUtils.isEmpty(value)) {
            editText.setText(value);
            editText.setSelection(editText.getText().length());
        }
        FrameLayout container = new FrameLayout(activity);
        int padding = AndroidUtil.dip2px(activity, 20);
        container.setPadding(padding, 0, padding, 0);
        container.addView(editText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(tip)
                .setView(container)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        String input = editText.getText().toString().trim();
                        if (input.length() == 0) return;
                        try {
                            Double.parseDouble(input);
                        } catch (NumberFormatException e) {
                            return;
                        }
                        if (callback != null) callback.callback(input);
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
        setDialogButtonColor(dialog);
    }

    /**
     * The image at url (any URL or URI Glide loads) full screen on black; a tap closes it.
     */
    public static void showPhotoPreviewDialog(Context context, String url) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(true);
        Glide.with(context).load(url).fitCenter().into(imageView);
        dialog.show();
    }
}
