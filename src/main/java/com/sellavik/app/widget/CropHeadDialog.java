package com.sellavik.app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.widget.Button;
import android.widget.Toast;

import com.lyft.android.scissors.CropView;
import com.sellavik.app.R;
import com.sellavik.app.util.ImageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import butterknife.ButterKnife;

/**
 * Full-screen dialog that crops a picture to a square (head image, article cover). It shows the
 * image at imagePath in the crop view; the confirm button writes the square part under the
 * viewport to a JPEG file in the app's cache folder, reports that file's path through
 * Callbck.onResult and closes.
 */
public class CropHeadDialog extends Dialog {

    /**
     * Longest side the picture is decoded at; larger photos are sampled down.
     */
    private static final int MAX_SIDE = 1200;

    CropView cropView;
    Button btnConfirm;

    private final Callbck callbck;

    public CropHeadDialog(Activity activity, String imagePath, Callbck callbck) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.callbck = callbck;
        setContentView(R.layout.dialog_crop_head);
        ButterKnife.bind(this);
        Bitmap bitmap = decode(imagePath);
        if (bitmap != null) {
            cropView.setImageBitmap(bitmap);
        } else {
            Toast.makeText(activity, "图片读取失败", Toast.LENGTH_SHORT).show();
        }
    }

    void doConfirm() {
        Bitmap cropped = cropView.crop();
        if (cropped == null) {
            dismiss();
            return;
        }
        File dir = getContext().getExternalCacheDir() != null ? getContext().getExternalCacheDir() : getContext().getCacheDir();
        File file = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(getContext(), "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        dismiss();
        if (callbck != null) {
            callbck.onResult(file.getAbsolutePath());
        }
    }

    /**
     * Decodes the file sampled down to about MAX_SIDE and turned upright by its EXIF orientation;
     * null when it cannot be read.
     */
    private static Bitmap decode(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = ImageUtil.findBestSampleSize(options.outWidth, options.outHeight, MAX_SIDE, MAX_SIDE);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int degrees = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (IOException ignored) {
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public interface Callbck {
        /**
         * @param path absolute path of the cropped JPEG
         */
        void onResult(String path);
    }
}
