/*
 * Builds an RxJava Observable that, on each subscription, shrinks an image file into a new JPEG in
 * the app cache directory and emits that File. Decoding runs in two passes: first the bounds, then
 * the pixels, subsampled by the integer ratio to 1000 px. The result is compressed in memory at
 * quality 80 to measure it, and if it exceeds size bytes the bitmap is scaled down before being
 * written. The work runs on whichever thread subscribes.
 */
package com.sellavik.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.j256.ormlite.logger.Logger;
import com.j256.ormlite.logger.LoggerFactory;
import com.sellavik.app.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;

public class ImageObservable {

    public static Observable<File> createImageResize(String uri2File, final int size) {
        return Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                // An empty path emits a single null and completes, rather than signalling an
                // error.
                if (TextUtils.isEmpty(uri2File)) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                    return;
                }
                File destinationFile = new File(App.getContext().getCacheDir(), "" + System.currentTimeMillis());

                Bitmap bitmap;
                try {
                    Logger logger = LoggerFactory.getLogger("bitmap");
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(uri2File, opts);
                    //1. 尺寸缩放(获取一个标准大小，如宽或者高1000)
                    int actualWidth = opts.outWidth, actualHeight = opts.outHeight;
                    logger.info("actualWidth:" + actualWidth + ",actualHeight:" + actualHeight);
                    if (actualHeight > 1000 || actualWidth > 1000) {
                        // For example, 4000x3000 gives max(3, 4) = 4, so the estimate becomes
                        // 1000x750; a 1999x800 image gives 1 and is decoded at full size.
                        opts.inSampleSize = Math.max(actualHeight / 1000, actualWidth / 1000);
                        actualWidth = actualWidth / opts.inSampleSize;
                        actualHeight = actualHeight / opts.inSampleSize;
                    }
                    opts.inJustDecodeBounds = false;

                    bitmap = BitmapFactory.decodeFile(uri2File, opts);
                    //2. 压缩质量

                    ByteArrayOutputStream byteOS = new ByteArrayOutputStream();
                    // This in-memory encode only measures the size; compressTo writes the file
                    // separately.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteOS);
                    logger.info("原始jpg size:" + byteOS.size());
                    if (byteOS.size() > size) {
                        // JPEG size roughly follows pixel area, so each side is scaled by the
                        // square root of the byte ratio. A size of 200000 against 800000 bytes
                        // gives 0.5, turning 1000x750 into 500x375.
                        final double scale = Math.sqrt(size / (double) byteOS.size());
                        logger.info("缩放:" + (float) scale);
                        Bitmap bmp2 = Bitmap.createScaledBitmap(bitmap, (int) (actualWidth * (float) scale), (int) (actualHeight * (float) scale), true);
                        byteOS.reset();
                        compressTo(bmp2, destinationFile);
                        logger.info("压缩jpg size:" + byteOS.size());
                        // createScaledBitmap can return the source bitmap itself when the size is
                        // unchanged, so only a distinct copy is recycled.
                        if (bmp2 != bitmap) {
                            bmp2.recycle();
                        }
                    } else {
                        compressTo(bitmap, destinationFile);
                    }
                    logger.info("压缩大小" + byteOS.size());
                    subscriber.onNext(destinationFile);
                    subscriber.onCompleted();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    private static void compressTo(Bitmap bmp, File dest) throws FileNotFoundException {
        // The stream is closed in finally, so it is released even if compress throws; errors from
        // close are ignored.
        FileOutputStream out = new FileOutputStream(dest);
        try {
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
    }

}
