/*
 * Bottom sheet that lists cancellation choices, one row per CancelType showing its text. Tapping a
 * row dismisses the dialog and hands that CancelType to the listener. The cancel button only
 * dismisses. The list is stored before the view is built, because the row adapter and the click
 * handler both read menuList by position.
 */
package com.sellavik.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellavik.base.BaseAdapter;
import com.sellavik.base.R;

import java.util.List;

public class CancelDialog extends Dialog {

  LinearListView listMenu;
  Button btnCancel;

  /**
   * Rows index straight into this list, so row position equals list index.
   */
  List<CancelType> menuList;

  OnChoiceListener onChoiceListener;

  public void setOnChoiceListener(OnChoiceListener onChoiceListener) {
    this.onChoiceListener = onChoiceListener;
  }

  /**
   * Pairs an integer code with the text shown for it.
   */
  public static class CancelType {

    int type;
    String des;

    public CancelType(int type, String des) {
      this.type = type;
      this.des = des;
    }

    public int getType() {
      return type;
    }

    public void setType(int type) {
      this.type = type;
    }

    public String getDes() {
      return des;
    }

    public void setDes(String des) {
      this.des = des;
    }
  }

  public interface OnChoiceListener {

    void onChoice(CancelType bean);

  }

  LayoutInflater inflater;

  public CancelDialog(@NonNull Context context, List<CancelType> list) {
    super(context, R.style.AppTheme_SlidUpDialog);
    // Must come before initView, which reads menuList to build the rows.
    this.menuList = list;
    inflater = LayoutInflater.from(context);
    initView();

    WindowManager.LayoutParams attributes = getWindow().getAttributes();
    // Height and gravity are changed on the window's own attributes after the content is set,
    // placing the sheet at the bottom at content height.
    attributes.height = LinearLayout.LayoutParams.WRAP_CONTENT;
    attributes.gravity = Gravity.BOTTOM;
    setCanceledOnTouchOutside(true);
  }


  private void initView() {
    View view = inflater.inflate(R.layout.dialog_cancel, null);
    listMenu = (LinearListView) view.findViewById(R.id.list_menu);
    btnCancel = (Button) view.findViewById(R.id.btn_cancel);

    btnCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        CancelDialog.this.dismiss();
      }
    });

    listMenu.setAdapter(new BaseAdapter<CancelType>(getContext(), menuList) {
      @Override
      public View getView(int position, View cachedView, ViewGroup parent) {
        // Inflates with the parent for layout params but does not attach; the list attaches the
        // view.
        TextView textView = (TextView)CancelDialog.this.inflater.inflate(R.layout.listitem_cancel, parent,false);
        textView.setText(CancelDialog.this.menuList.get(position).des);

        return textView;
      }
    });

    listMenu.setOnItemClickListener(new LinearListView.OnItemClickListener() {
      @Override
      public void onItemClick(LinearListView parent, View view, int position, long id) {
        // Dismisses before notifying; with no listener, a tap only closes the dialog.
        CancelDialog.this.dismiss();
        if (onChoiceListener!=null){
          onChoiceListener.onChoice(menuList.get(position));
        }
      }
    });

    setContentView(view);
  }
}
