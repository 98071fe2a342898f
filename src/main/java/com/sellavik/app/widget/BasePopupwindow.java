package com.sellavik.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Drop-down popup built from a subclass's layout. The constructor inflates getLayoutId() and binds
 * the subclass's fields to it (its *_ViewBinding), so subclasses can use their views right after
 * super(context). The popup is sized by getWidth()/getHeight() and closes on a touch outside.
 * It wraps a PopupWindow rather than extending it, as its size hooks are protected.
 */
public abstract class BasePopupwindow {

    private final Context context;
    private final PopupWindow popupWindow;

    public BasePopupwindow(Context context) {
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        ButterKnife.bind(this, contentView);
        popupWindow = new PopupWindow(contentView, getWidth(), getHeight(), true);
        popupWindow.setOutsideTouchable(true);
        // A background is needed for outside touches to dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    protected abstract int getLayoutId();

    /**
     * Width in pixels, or a ViewGroup.LayoutParams constant.
     */
    protected abstract int getWidth();

    /**
     * Height in pixels, or a ViewGroup.LayoutParams constant.
     */
    protected abstract int getHeight();

    public Context getContext() {
        return context;
    }

    /**
     * Shows the popup below the anchor.
     */
    public void show(TextView anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
