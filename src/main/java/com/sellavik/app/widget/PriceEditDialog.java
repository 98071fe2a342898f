/*
 * Builds a centred dialog with a title, an editable text field, an optional tip line, a close icon
 * and one confirm button, laid out from price_edit_dialog. The view fields are filled by
 * PriceEditDialog_ViewBinding, which also sends clicks on the close icon and the confirm button to
 * onClick. Callers set the texts through the setters and receive the confirm action through
 * OnDialogButtonClick. Each setter uses a bound view, so it works only after binding has run.
 */
package com.sellavik.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavik.app.R;
import com.sellavik.app.util.ScreenUtils;

public class PriceEditDialog extends DialogViewHolder {
    ImageView ivDelete;
    TextView tvTitle;
    TextView tvTipMsg;
    EditText tvMsg;
    Button tvRight;

    private OnDialogButtonClick buttonClick;

    public PriceEditDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.price_edit_dialog;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getWidth() {
        // The dialog is the screen width reported by ScreenUtils minus 100, leaving a margin of 50
        // on each side when centred.
        return ScreenUtils.getScreenWidth(getContext()) - 100;
    }

    /**
     * The confirm button notifies the listener, if there is one, before dismissing; the close icon
     * dismisses without notifying; any other id is ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvRight:
                if (buttonClick != null) {
                    buttonClick.onRightButtonClick();
                }
                dismiss();
                break;
            case R.id.ivDelete:
                dismiss();
                break;
        }
    }

    public void setMsg(String msg) {
        tvMsg.setText(msg);
    }

    public String getMsg() {
        // Returns an empty string instead of null, so callers can parse or trim the result without
        // a null check.
        return tvMsg.getText() == null ? "" : tvMsg.getText().toString();
    }

    public void setEditTextVisibility(int visibility) {
        tvMsg.setVisibility(visibility);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setButtonClick(OnDialogButtonClick buttonClick) {
        this.buttonClick = buttonClick;
    }

    public void setButtoString(String title) {
        tvRight.setText(title);
    }

    public void setBottomMsg(String tip) {
        tvTipMsg.setText(tip);
        // A null or empty tip hides the line completely (GONE), so it takes up no space in the
        // layout.
        tvTipMsg.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
    }

    public void setTextChangedListener(TextWatcher listener) {
        // Watchers are added, not replaced, so calling this twice leaves both watchers active.
        tvMsg.addTextChangedListener(listener);
    }

    public interface OnDialogButtonClick {
        void onRightButtonClick();
    }

    public void setButtonEnable(boolean b) {
        tvRight.setEnabled(b);
    }
}
