/*
 * Builds a centred confirmation dialog from tip_dialog, with a title, a message and a left and a
 * right button. The view fields are filled by TipDialog_ViewBinding, which sends both button
 * clicks to onClick. onClick reports them through OnDialogButtonClick and then dismisses. The
 * setters and hide methods use the bound views, so they work only after binding has run.
 */
package com.sellavik.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sellavik.app.R;
import com.sellavik.app.util.ScreenUtils;

public class TipDialog extends DialogViewHolder {
    TextView tvTitle;
    TextView tvMsg;
    Button tvLeft;
    Button tvRight;
    private OnDialogButtonClick buttonClick;

    public TipDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tip_dialog;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getWidth() {
        // The dialog is the screen width from ScreenUtils minus 100, leaving a margin of 50 on
        // each side when centred.
        return ScreenUtils.getScreenWidth(getContext()) - 100;
    }

    public void setLeftText(String text) {
        // A non-empty text makes the button visible, but an empty or null text does not hide it;
        // the button keeps its earlier visibility and just shows no label.
        if (!TextUtils.isEmpty(text)) {
            tvLeft.setVisibility(View.VISIBLE);
        }
        tvLeft.setText(text);
    }

    /**
     * Either button notifies the listener first, if one is set, and then dismisses, so the
     * callback runs while the dialog is still showing. Other ids are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
                if (buttonClick != null) {
                    buttonClick.onLeftButtonClick();
                }
                dismiss();
                break;
            case R.id.tvRight:
                if (buttonClick != null) {
                    buttonClick.onRightButtonClick();
                }
                dismiss();
                break;
        }
    }

    public void setRightText(String text) {
        // Like setLeftText, this can only reveal the button; use hideRight to remove it.
        if (!TextUtils.isEmpty(text)) {
            tvRight.setVisibility(View.VISIBLE);
        }
        tvRight.setText(text);
    }

    public void setMsg(String msg) {
        tvMsg.setText(msg);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void hideTitle() {
        tvTitle.setVisibility(View.GONE);
    }

    public void hideMsg() {
        tvMsg.setVisibility(View.GONE);
    }

    public void hideLeft() {
        tvLeft.setVisibility(View.GONE);
        // With the left button gone, the right button gets the corner_backgroud drawable so it can
        // stand alone as the only button.
        tvRight.setBackgroundResource(R.drawable.corner_backgroud);
    }

    public void hideRight() {
        tvRight.setVisibility(View.GONE);
    }

    public void setButtonClick(OnDialogButtonClick buttonClick){
        this.buttonClick = buttonClick;
    }

    public interface OnDialogButtonClick{
        void onLeftButtonClick();

        void onRightButtonClick();
    }
}
