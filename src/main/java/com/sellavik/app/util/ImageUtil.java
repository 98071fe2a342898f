/*
 * Loads images into ImageViews through Glide or Universal Image Loader, shrinks local photos to a
 * JPEG byte budget, fetches the file Glide downloaded for a URL, and maps stored paths to URIs a
 * loader can open. Each display helper starts one asynchronous load per call and keeps no state;
 * the only shared state is the two static DisplayImageOptions. resizeBitmap and resizeBitmapToFile
 * follow the same path: read the bounds only, pick a sample size that brings the sides near 1000
 * pixels, decode, encode at JPEG quality 80, and rescale by the square root of the size ratio when
 * the result is over maxSize.
 */
package com.sellavik.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.j256.ormlite.logger.Logger;
import com.j256.ormlite.logger.LoggerFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sellavik.app.App;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;

public class ImageUtil {

    /**
     * Universal Image Loader options that stretch the decoded image to the exact target size.
     * RGB_565 uses two bytes per pixel instead of four, and the displayer fades the image in over
     * 300 ms.
     */
    static DisplayImageOptions exactlyOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .considerExifParams(true)
            .cacheOnDisk(true)
            .displayer(new FadeInBitmapDisplayer(300, true, true, false))
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    /**
     * Same caching, EXIF handling, fade-in and RGB_565 settings as exactlyOptions, but with the
     * loader's default scale type; used by the ImageLoadingListener overload of
     * disPlayImageWithCache.
     */
    static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .considerExifParams(true)
            .cacheOnDisk(true)
            .displayer(new FadeInBitmapDisplayer(300, true, true, false))
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    public static void disPlayImageWithCacheNoCenterCrop(String path, ImageView imageView){
        disPlayImageWithCacheNoCenterCrop(path,imageView,true);
    }

    /**
     * Defaults loadFull to true, so no 30% thumbnail is shown first.
     */
    public static void disPlayImageWithCache(String path, ImageView imageView){
        disPlayImageWithCache(path,imageView,true);
    }

    /**
     * 显示带缓存的本地图
     *
     * @param path
     * @param imageView
     */
    public static void disPlayImageWithCacheNoCenterCrop(String path, ImageView imageView, RequestListener<String, GlideDrawable> listener) {
        // DiskCacheStrategy.SOURCE keeps the original downloaded data on disk, so later loads at
        // other sizes decode from it instead of fetching again. The listener is told whether the
        // request succeeded.
        Glide.with(imageView.getContext()).load(path).listener(listener).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }

    /**
     * 显示带缓存的本地图
     *
     * @param resId
     * @param imageView
     */
    public static void disPlayImageWithId(int resId, ImageView imageView) {
        // Any exception while starting the load is swallowed, and the view keeps whatever it
        // already shows.
        try {
            Glide.with(imageView.getContext()).load(resId).crossFade().into(imageView);
        }catch (Exception e){

        }
    }

    /**
     * 显示带缓存的本地图
     *
     * @param path
     * @param imageView
     */
    public static void disPlayImageWithCache(String path, ImageView imageView, RequestListener<String, GlideDrawable> listener) {
        Glide.with(imageView.getContext()).load(path).listener(listener).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }

    /**
     * 显示带缓存的本地图
     *
     * @param path
     * @param imageView
     */
    public static void disPlayImageWithCacheNoCenterCrop(String path, ImageView imageView,boolean loadFull) {
        if(loadFull) {
            Glide.with(imageView.getContext()).load(path).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        }else {
            // thumbnail(0.3f) runs a second request at 30% of the target size and shows it until
            // the full image replaces it.
            Glide.with(imageView.getContext()).load(path).thumbnail(0.3f).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        }
    }

    /**
     * 显示带缓存的本地图
     *
     * @param path
     * @param imageView
     */
    public static void disPlayImageWithCache(String path, ImageView imageView,boolean loadFull) {
        if(loadFull) {
            Glide.with(imageView.getContext()).load(path).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        }else {
            Glide.with(imageView.getContext()).load(path).thumbnail(0.3f).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        }
    }

    /**
     * 显示带缓存的本地图 缩放
     * @param path
     * @param imageView
     */
    public static void disPlayImageWithCacheShrink(String path, ImageView imageView,int width,int height) {
        // override decodes at width by height pixels instead of the view's measured size, while
        // the disk cache still holds the source.
        Glide.with(imageView.getContext()).load(path).override(width,height).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }

    public static void disPlayImageWithCache(String path, ImageView imageView, ImageLoadingListener listener) {
        // Uses Universal Image Loader with the shared options, so caching goes through that
        // loader's own caches, not Glide's.
        ImageLoader.getInstance().displayImage(path, imageView, options, listener);
    }

    /**
     * Returns the photo at path as JPEG bytes held entirely in memory. It is first downsampled
     * toward 1000 pixels per side, then scaled down further if the quality-80 JPEG is over maxSize
     * bytes.
     */
    public static InputStream resizeBitmap(String path, int maxSize) {
        Logger logger = LoggerFactory.getLogger("bitmap");
        // Decode et dimension
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixels are
        // allocated, so large photos are measured cheaply.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // Process scale
        int actualWidth = options.outWidth;
        int actualHeight = options.outHeight;
        logger.info("actualWidth:" + actualWidth + ",actualHeight:" + actualHeight);
        int maxW = 1000, maxH = 1000;
        if (actualHeight > maxH || actualWidth > maxW) {
            // The larger ratio wins so that both sides fit. For 4000x3000 the ratios are 3 and 4,
            // which gives 4 and tracked sizes of 1000x750. Because of integer division, any side
            // under 2000 gives a ratio of 1.
            options.inSampleSize = Math.max(actualHeight / maxH, actualWidth / maxW);
            actualWidth /= options.inSampleSize;
            actualHeight /= options.inSampleSize;
        }

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        Bitmap bmp = BitmapFactory.decodeFile(path, options);

        // Convert to ByteArrayInputStream
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Encoding once gives the byte size that is compared against maxSize.
        bmp.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        logger.info("原始jpg size:" + stream.size());
        if (stream.size() > maxSize) {
            // JPEG size grows roughly with pixel area, so each side is scaled by the square root.
            // With maxSize 200000 and 800000 bytes the scale is 0.5, which takes 1000x750 to
            // 500x375.
            float scale = (float) Math.sqrt((double) maxSize / stream.size());
            logger.info("缩放:" + scale);

            Bitmap result = Bitmap.createScaledBitmap(bmp, (int) (actualWidth * scale), (int) (actualHeight * scale), true);
            stream.reset();
            result.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            logger.info("压缩jpg size:" + stream.size());

            // createScaledBitmap can return the source itself when the size is unchanged.
            // Recycling only a distinct copy keeps bmp from being recycled here.
            if (result != bmp) {
                result.recycle();
            }
        }
        logger.info("压缩大小" + stream.size());
        return new ByteArrayInputStream(stream.toByteArray());
    }

    /**
     * Blocks the calling thread until Glide has downloaded url into its cache, then returns that
     * file. An interrupt, a failed download or a file that no longer exists all yield null.
     */
    public static File getImgPathFromCache(Context context, String url, int width, int height) {
        File cacheFile = null;
        FutureTarget<File> target = Glide.with(context)
                .load(url)
                .downloadOnly(width, height);
        try {
            cacheFile = target.get();
            if (cacheFile != null && cacheFile.exists()) {
                return cacheFile;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void getImgPathFromCache(Context context, String url, ImageTarget.FileDownLoadCallback fileDownLoadCallback) {
        // Non-blocking variant: Glide delivers the downloaded file to ImageTarget, which passes it
        // on to fileDownLoadCallback.
        ImageTarget imageTarget = new ImageTarget(fileDownLoadCallback);
        Glide.with(context)
                .load(url)
                .downloadOnly(imageTarget);
    }

    /**
     * Decodes and measures like resizeBitmap, but writes the JPEG to file; the in-memory stream is
     * used only to measure the first encoding. Any exception is printed and the method returns, so
     * file may be partly written or absent.
     */
    public static void resizeBitmapToFile(String path, int maxSize, File file) {
        Logger logger = LoggerFactory.getLogger("bitmap");
        ByteArrayOutputStream stream = null;
        try {
            // Decode et dimension
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            // Process scale
            int actualWidth = options.outWidth;
            int actualHeight = options.outHeight;
            logger.info("actualWidth:" + actualWidth + ",actualHeight:" + actualHeight);
            int maxW = 1000, maxH = 1000;
            if (actualHeight > maxH || actualWidth > maxW) {
                options.inSampleSize = Math.max(actualHeight / maxH, actualWidth / maxW);
                actualWidth /= options.inSampleSize;
                actualHeight /= options.inSampleSize;
            }

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            Bitmap bmp = BitmapFactory.decodeFile(path, options);

            stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            logger.info("原始jpg size:" + stream.size());
            if (stream.size() > maxSize) {
                float scale = (float) Math.sqrt((double) maxSize / stream.size());
                logger.info("缩放:" + scale);

                Bitmap result = Bitmap.createScaledBitmap(bmp, (int) (actualWidth * scale), (int) (actualHeight * scale), true);
                stream.reset();
                FileOutputStream scaledOut = new FileOutputStream(file);
                result.compress(Bitmap.CompressFormat.JPEG, 80, scaledOut);
                scaledOut.close();
                logger.info("压缩jpg size:" + stream.size());

                if (result != bmp) {
                    result.recycle();
                }
            } else {
                // Within budget, so the downsampled bitmap is written as it is, at quality 80.
                FileOutputStream out = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            // Reached only when the try block completed, so stream is non-null here.
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a stored image reference into a loadable URI. http, https and content URIs pass
     * through unchanged, paths starting with /resources go through App.getImageUrl, and anything
     * else is treated as a local file. Null or empty input is returned as is.
     */
    public static String convertUri(String path) {
        String result = path;
        if (!TextUtils.isEmpty(path)) {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                result = path;
            } else if (path.startsWith("content://")) {
                result = path;
            } else if (path.startsWith("/resources")) {// resources
                result = App.getImageUrl(path);
            } else {
                result = String.format("file://%s", path);
            }
        }
        return result;
    }

    /**
     * Returns the largest power of two that does not exceed the smaller of the width and height
     * ratios, so the sampled image stays at least as large as desired on both sides.
     */
    public static int findBestSampleSize(
            int actualWidth, int actualHeight, int desiredWidth, int desiredHeight) {
        double wr = (double) actualWidth / desiredWidth;
        double hr = (double) actualHeight / desiredHeight;
        double ratio = Math.min(wr, hr);
        float n = 1.0f;
        // For 4000x3000 into 1000x1000 the ratios are 4 and 3, so n doubles once to 2 and stops
        // because 4 exceeds 3. Any ratio below 2 leaves n at 1.
        while ((n * 2) <= ratio) {
            n *= 2;
        }
        return (int) n;
    }

    public static String bitmap2File(Context context, Bitmap bitmap, String filePath) {
        File file = new File(context.getFilesDir() + "/" + filePath);
        // An existing file in the app's private files directory is reused, so a different bitmap
        // under the same name is never written.
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            // If the file cannot be created or written, the method returns null instead of a path.
            return null;
        }
        return file.getAbsolutePath();
    }
}
