/*
 * Shows a picture-source dialog anchored to the bottom of the screen. The take and pick buttons
 * each create a new TakePictureInteractor, give it the caller's callback, start it on the context
 * and then dismiss the dialog; cancel only dismisses.
 */
package com.sellavik.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

public class DialogManger {

  /**
   * The context must be an AppCompatActivity, because the interactor's takePicture and pickPicture
   * cast it to that type.
   */
  public static void showGetPictureDialog(Context context, TakePictureInteractor.Callback callback) {

    Dialog dialog = new Dialog(context, R.style.AppTheme_SlidUpDialog);

    View view = View.inflate(context, R.layout.dialog_get_picture, null);

    Button take = (Button) view.findViewById(R.id.btn_take);
    Button pick = (Button) view.findViewById(R.id.btn_pick);

    take.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A new interactor per tap, because each instance adds itself as a fragment and removes
        // itself after one result.
        TakePictureInteractor interactor = new TakePictureInteractor();
        interactor.setCallback(callback);
        interactor.takePicture((Activity) context);
        dialog.dismiss();
      }
    });
    pick.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        TakePictureInteractor interactor = new TakePictureInteractor();
        interactor.setCallback(callback);
        interactor.pickPicture((Activity) context);
        dialog.dismiss();
      }
    });


    view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });


    dialog.setContentView(view);

    // Height and gravity are changed on the window's own attribute object before show, so the
    // dialog wraps its content at the bottom.
    WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
    attributes.height = LinearLayout.LayoutParams.WRAP_CONTENT;
    attributes.gravity = Gravity.BOTTOM;
    dialog.setCanceledOnTouchOutside(true);
    dialog.show();

  }


}
