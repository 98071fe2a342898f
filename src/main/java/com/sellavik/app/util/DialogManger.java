/*
 * Shows a bottom sheet dialog offering camera capture, gallery pick or cancel, and passes the
 * choice to TakePictureInteractor. Each choice closes the dialog and requests the matching runtime
 * permission through RxPermissions. On grant it creates a new TakePictureInteractor with the
 * caller's callback; on refusal a toast asks the user to enable the permission. The context must
 * be an Activity, because it is cast to one when the interactor starts.
 */
package com.sellavik.app.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.sellavik.app.R;
import com.sellavik.base.TakePictureInteractor;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class DialogManger {

    /**
     * Returns the dialog already shown so the caller can dismiss it; the layout must contain
     * btn_take, btn_pick and btn_cancel.
     */
    public static Dialog showGetPictureDialog(final Context context, final TakePictureInteractor.Callback callback) {
        final Dialog dialog = new Dialog(context, R.style.AppTheme_SlidUpDialog);
        final View view = View.inflate(context, R.layout.dialog_get_picture, null);
        final Button btnTake = (Button) view.findViewById(R.id.btn_take);
        final Button btnPick = (Button) view.findViewById(R.id.btn_pick);
        btnTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(dialog);
                takePicture(context, dialog, callback);
            }
        });
        btnPick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(dialog);
                pickPicture(context, dialog, callback);
            }
        });

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(dialog);
            }
        });

        // set content
        dialog.setContentView(view);
        // The window attributes are edited after setContentView so that the sheet sizes to its
        // content and sits at the bottom of the screen.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        return dialog;
    }

    private static void takePicture(final Context context, final Dialog dialog, final TakePictureInteractor.Callback callback) {
        RxPermissions.getInstance(context).request(Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                // The click handler has already closed the dialog; close checks isShowing, so this
                // second call has no effect when the dialog is gone.
                close(dialog);
                if (granted) {
                    TakePictureInteractor takePictureInteractor = new TakePictureInteractor();
                    takePictureInteractor.setCallback(callback);
                    // Throws ClassCastException if the context given to showGetPictureDialog is
                    // not an Activity.
                    takePictureInteractor.takePicture(new WeakReference<>((Activity) context).get());
                } else {
                    AndroidUtil.toast(context, "请开启照相机权限");
                }
            }
        });

    }

    private static void pickPicture(final Context context, final Dialog dialog, final TakePictureInteractor.Callback callback) {
        // Picking from the gallery is gated on WRITE_EXTERNAL_STORAGE rather than on the camera
        // permission.
        RxPermissions.getInstance(context).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                close(dialog);
                if (granted) {
                    TakePictureInteractor takePictureInteractor = new TakePictureInteractor();
                    takePictureInteractor.setCallback(callback);
                    takePictureInteractor.pickPicture(new WeakReference<>((Activity) context).get());
                } else {
                    AndroidUtil.toast(context, "请开启访问媒体权限");
                }
            }
        });

    }

    private static void close(Dialog dialog) {
        // Accepts null and an already dismissed dialog, so every handler can call it.
        if (dialog == null) return;
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
