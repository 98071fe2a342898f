package com.sellavik.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

/**
 * Holds a dialog built from a subclass's layout. The constructor inflates getLayoutId(), binds the
 * subclass's fields to it (its *_ViewBinding) and places the window by getGravity() and
 * getWidth(), so subclasses can use their views right after super(context).
 */
public abstract class DialogViewHolder {

    private final Context context;
    private final Dialog dialog;

    public DialogViewHolder(Context context) {
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        ButterKnife.bind(this, contentView);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        if (window != null) {
            // The layout draws its own background; the window's default frame is dropped.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = getGravity();
            params.width = getWidth();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    protected abstract int getLayoutId();

    /**
     * Gravity of the window on screen, e.g. Gravity.CENTER.
     */
    protected abstract int getGravity();

    /**
     * Window width in pixels, or a ViewGroup.LayoutParams constant.
     */
    protected abstract int getWidth();

    public Context getContext() {
        return context;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
