/*
 * Loads, downsamples, rotates, crops and re-encodes images for the SDK, and caches the results as
 * JPEG files under a cache directory chosen once at class load. compressImage is the main path: it
 * reads only the bounds, works out a 960-pixel target (720 for the short side of a portrait image
 * when small is set), and names the output by hashing the source path, size and modification time,
 * so repeat calls return the cached file. Decoding goes through decodeBitmap, orientation comes
 * from the EXIF tag via getExifRotation and rotateBitmap, and saveBitmap writes the result.
 * BuLuo.getContext() must return a usable context before this class is first touched, because the
 * static fields call it. ensureImageDir must run before saving, since saveBitmap does not create
 * folders.
 */
package com.norlavex.buluosdk.image;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.norlavex.buluosdk.BuLuo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ImageUtils {
    /**
     * Resolved once, when the class loads; it prefers external storage and falls back to internal
     * cache paths as getDiskCacheDir describes.
     */
    private static final String cacheRoot = (getDiskCacheDir(BuLuo.getContext(), true).getAbsolutePath() + File.separator);
    public static final String imageDir = cacheRoot + "Images" + File.separator;

    /**
     * Picks a power-of-two sample size from the shorter side divided by size. For example,
     * 4000x3000 with size 1280 gives 3000/1280 = 2, which returns 2. Any ratio below 2, including
     * size larger than the image, returns 1, and ratios of 8 and above are capped at 8.
     */
    public static int computeSampleSize(int width, int height, int size) {
        int sampleSize;
        if (width > height) {
            sampleSize = height / size;
        } else {
            sampleSize = width / size;
        }
        if (sampleSize < 2) {
            return 1;
        }
        if (sampleSize < 4) {
            return 2;
        }
        if (sampleSize < 8) {
            return 4;
        }
        return 8;
    }

    /**
     * 图片scale计算
     */
    private static int calculateScale(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        // Doubles keep the area division and square root below from truncating before rounding.
        double w = options.outWidth;
        double h = options.outHeight;
        // lowerBound is the scale whose square brings the pixel count under maxNumOfPixels, and
        // upperBound is the largest scale that keeps both sides at least minSideLength; -1 turns
        // either limit off.
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.round(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 :
                (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        // When the two limits conflict, the pixel limit wins. With a 1080x1920 screen, loadBitmap
        // passes 259,200 pixels, and a 4000x3000 file gives round(sqrt(46.3)) = 7, while
        // upperBound stays 128, so 7 is returned.
        if (upperBound < lowerBound) {
            return lowerBound;
        }
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        }
        if(minSideLength == -1){
            return lowerBound;
        }
        return upperBound;
    }
    /**
     * Returns 0, 90, 180 or 270. Any other tag value, a missing tag or an unreadable file gives 0.
     */
    public static int getExifRotation(String filePath) {
        int orientation = 0;
        try {
            ExifInterface exif = new ExifInterface(filePath);
            int attr = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (attr) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    orientation = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_90:
                    orientation = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    orientation = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return orientation;
    }

    public static Intent createPickImageIntent(Context context) {
        // Requires external storage to be mounted with more than 10 MB free. Otherwise it shows a
        // toast and returns null, so callers must check for null before starting the intent.
        if (isSdCardAvailable()) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            return Intent.createChooser(intent, null);
        } else {
            Toast.makeText(context, "没有sd卡或容量不足", Toast.LENGTH_LONG).show();
            return null;
        }
    }

    /**
     * Returns the rotated bitmap and recycles the one passed in whenever a new one is created, so
     * callers must use only the returned reference. A zero angle or a null bitmap returns the
     * input unchanged.
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        if (angle != 0 && bitmap != null) {
            Matrix matrix = new Matrix();
            if(angle == 180){
                // 顺时针旋转2次
                for (int i = 0; i < 2; i++) {
                    // setRotate replaces the matrix rather than adding to it, so each pass turns
                    // the current bitmap by exactly 90 degrees.
                    matrix.setRotate(90, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
                    try {
                        Bitmap rotateBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        if (bitmap != rotateBmp) {
                            bitmap.recycle();
                            bitmap = rotateBmp;
                        }
                    } catch (OutOfMemoryError e) {
                        // Stops turning on the first failed allocation and returns whatever bitmap
                        // was last produced.
                        e.printStackTrace();
                        break;
                    }
                }
            } else {
                matrix.setRotate(angle, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
                try {
                    Bitmap rotateBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    if (bitmap != rotateBmp) {
                        bitmap.recycle();
                        bitmap = rotateBmp;
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
        }

        return bitmap;
    }

    /**
     * Returns null for an empty path, a missing file, a directory, or when decoding runs out of
     * memory.
     */
    public static Bitmap loadBitmap(Context context, String photoPath) {
        if (!StringUtils2.isEmpty(photoPath) && new File(photoPath).exists() && !new File(photoPath).isDirectory()){
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Caps the decoded bitmap at one eighth of the screen's pixel count.
            int maxNumOfPixels = dm.widthPixels * dm.heightPixels / 8;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, only outWidth and outHeight are filled in, which
            // calculateScale reads.
            BitmapFactory.decodeFile(photoPath, opts);
            opts.inSampleSize = calculateScale(opts, -1, maxNumOfPixels);
            opts.inJustDecodeBounds = false;
            try {
                return BitmapFactory.decodeFile(photoPath, opts);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The options object is changed in place on retry, so after the call the caller sees the
     * sample size that was actually used. Returns null if the file cannot be opened.
     */
    public static Bitmap decodeBitmap(String filepath, BitmapFactory.Options options) {
        Bitmap bmp = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(filepath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        if (fis != null) {
            try {
                bmp = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, options);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                try {
                    fis.close();
                    fis = null;
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                // retry with a coarser sample size
                options.inSampleSize = Math.max(options.inSampleSize, 1) * 2;
                return decodeBitmap(filepath, options);
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
        return bmp;
    }

    /**
     * Falls back in order from the external cache to Context.getCacheDir() to a path built from
     * the package name. The external cache is used only when sdCard is true, storage is mounted
     * and the write permission is granted.
     */
    private static File getDiskCacheDir(Context context, boolean sdCard) {
        String state = "";
        try {
            // Any failure here leaves state empty, which counts as not mounted.
            state = Environment.getExternalStorageState();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IncompatibleClassChangeError e2) {
            e2.printStackTrace();
        }
        File cacheDir = null;
        if (sdCard && Environment.MEDIA_MOUNTED.equals(state) && hasWriteStoragePermission(context)) {
            cacheDir = getExternalCacheDir(context);
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = new File(new StringBuilder().append("/data/data/").append(context.getPackageName()).append("/cache/").toString());
        }
        return cacheDir;
    }

    /**
     * Returns the image's file path from the media store's DATA column, or an empty string when no
     * row matches.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        Cursor cursor = null;
        String path = "";
        // On API 19 and above, document URIs are resolved through their document id; other URIs
        // are queried directly.
        if (Build.VERSION.SDK_INT > 18 && DocumentsContract.isDocumentUri(context, uri)) {
            // Document ids have the form "type:id". The part after the colon is looked up as an
            // image _id; an id without a colon names no image and leaves the path empty.
            String[] documentId = DocumentsContract.getDocumentId(uri).split(":");
            String[] columns = {MediaStore.Images.Media.DATA};
            if (documentId.length > 1) {
                cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, "_id=?", new String[]{documentId[1]}, null);
            }
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(columns[0]));
            }
        } else {
            String[] columns = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(uri, columns, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    path = cursor.getString(cursor.getColumnIndexOrThrow(columns[0]));
                }
            } catch (IllegalArgumentException e) {
                // The cursor is closed before the exception is rethrown, because the shared close
                // below is skipped when the exception propagates.
                cursor.close();
                throw e;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return path;
    }

    /**
     * Encodes the bitmap as lossless PNG and turns the encoded bytes into hex with HexUtils.
     */
    public static String bitmapHash(Bitmap bitmap) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        return HexUtils.toHexString(os.toByteArray());
    }

    /**
     * Returns the cached file path, the input path, or null when decoding fails or saving does not
     * succeed.
     */
    public static String compressImage(boolean write, String path, boolean small) {
        String imagePath = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int px = 960;
        int saveWidth, saveHeight;
        // The short side becomes px, and the long side keeps the aspect ratio. For example,
        // 4000x3000 becomes 1280x960.
        if (options.outWidth > options.outHeight) {
            saveWidth = (options.outWidth * px) / options.outHeight;
            saveHeight = px;
        } else {
            if (small) {
                px = 720;
            }
            saveWidth = px;
            saveHeight = (options.outHeight * px) / options.outWidth;
        }

        File file = new File(path);
        // Source dimensions and modification time are part of the key, so an edited file maps to a
        // new cache name.
        String hash = hashString(path + "_" + options.outWidth + "X" + options.outHeight
                + "_" + file.lastModified()) + "_" + saveWidth + "X" + saveHeight;
        String destPath = imageDir + hash;
        File destFile = new File(destPath);
        if (destFile.exists()) {
            return destPath;
        }

        // Takes this branch when the target area is more than 1.1 times the source area, meaning
        // the source is already small. For example, 800x600 targets 1280x960 (1,228,800 pixels
        // against 528,000 times 1.1), so the image is kept at its own size.
        if ((saveWidth * saveHeight) * 10 > (options.outHeight * options.outWidth) * 11) {
            // A file that is already inside the image cache is returned as it is.
            if (path.startsWith(imageDir)) {
                return path;
            }
            options.inJustDecodeBounds = false;
            Bitmap bmp = decodeBitmap(path, options);
            int rotate = getExifRotation(path);
            if (bmp != null) {
                if(rotate % 360 != 0) {
                    bmp = rotateBitmap(rotate, bmp);
                    // After the pixels are rotated, the saved EXIF tag must say normal (0), or
                    // viewers would rotate the image a second time.
                    rotate = 0;
                }
                if (saveBitmap(write, bmp, rotate, destPath)) {
                    imagePath = destPath;
                }
                bmp.recycle();
                return imagePath;
            } else {
                return null;
            }
        } else {
            // For example, 4000x3000 uses a sample size of 2 and decodes at 2000x1500, which is
            // still above 1280x960, so it goes on to the scaling step.
            options.inSampleSize = computeSampleSize(options.outWidth, options.outHeight, Math.max(saveHeight, saveWidth));
            options.inJustDecodeBounds = false;
            Bitmap sourceBmp = decodeBitmap(path, options);
            Bitmap bmp;

            if(sourceBmp == null) {
                return null;
            } else if(sourceBmp.getHeight() * sourceBmp.getWidth() <= saveHeight * saveWidth) {
                bmp = sourceBmp;
            } else{
                Rect dstRect = new Rect(0, 0, saveWidth, saveHeight);
                Rect srcRect = new Rect(0, 0, sourceBmp.getWidth(), sourceBmp.getHeight());
                int dstWidth = srcRect.right - srcRect.left;
                int dstHeight = srcRect.bottom - srcRect.top;
                // Crops the source to the target's aspect ratio around the centre, trimming
                // whichever side is relatively longer. 2000x1500 against 1280x960 has equal
                // ratios, so nothing is trimmed.
                if (dstWidth * saveHeight > dstHeight * saveWidth) {
                    dstWidth = (dstHeight * saveWidth) / saveHeight;
                } else {
                    dstHeight = (dstWidth * saveHeight) / saveWidth;
                }
                srcRect.top += (sourceBmp.getHeight() - dstHeight) / 2;
                srcRect.left += (sourceBmp.getWidth() - dstWidth) / 2;
                srcRect.right = srcRect.left + dstWidth;
                srcRect.bottom = srcRect.top + dstHeight;
                bmp = sourceBmp;
                try {
                    // RGB_565 drops alpha and uses two bytes per pixel. The output is JPEG, which
                    // stores no transparency.
                    Bitmap nBmp = Bitmap.createBitmap(saveWidth, saveHeight, Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(nBmp);
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setFilterBitmap(true);
                    canvas.drawBitmap(sourceBmp, srcRect, dstRect, paint);
                    sourceBmp.recycle();
                    bmp = nBmp;
                } catch (OutOfMemoryError e) {
                    // If the target bitmap cannot be allocated, bmp is still the unscaled source,
                    // and that is what gets saved.
                    e.printStackTrace();
                }
            }
            int rotate = getExifRotation(path);
            if (bmp != null) {
                if(rotate % 360 != 0) {
                    bmp = rotateBitmap(rotate, bmp);
                    rotate = 0;
                }
                if (saveBitmap(write, bmp, rotate, destPath) == true) {
                    imagePath = destPath;
                }
                bmp.recycle();
                return imagePath;
            } else {
                return null;
            }
        }
    }

    public static void ensureImageDir(){
        File imgDir = new File(imageDir);
        if (!imgDir.exists()) {
            imgDir.mkdirs();
        }
    }

    /**
     * Translates degrees into EXIF orientation values: 6, 3 and 8 are the standard codes for 90,
     * 180 and 270, and anything else writes 1, meaning normal.
     */
    public static void setExifOrientation(String path, int orientation) {
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            String sourceOrientation;
            switch (orientation) {
                case 90:
                    sourceOrientation = String.valueOf(6);
                    break;

                case 180:
                    sourceOrientation = String.valueOf(3);
                    break;

                case 270:
                    sourceOrientation = String.valueOf(8);
                    break;

                default:
                    sourceOrientation = String.valueOf(1);
                    break;
            }

            exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, sourceOrientation);
            exifInterface.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes JPEG at quality 80 and then sets the EXIF orientation tag. It returns false, and
     * deletes the partly written file, if the bitmap is null, compression fails or memory runs
     * out.
     */
    public static boolean saveBitmap(boolean write, Bitmap bmp, int orientation, String path) {
        FileOutputStream out = null;
        boolean result = false;
        try {
            File file = new File(path);
            out = new FileOutputStream(file);
            if (bmp != null && bmp.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
                setExifOrientation(path, orientation);
                result = true;
            }
        } catch (OutOfMemoryError | FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Deleting only happens once the stream was opened, so a file that could not be
                // created leaves nothing behind.
                if (!result) {
                    new File(path).delete();
                }
            }
        }

        return result;
    }

    /**
     * Returns null if MD5 is unavailable.
     */
    private static byte[] md5(byte[] data) {
        byte[] toReturn = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data);
            toReturn = md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return toReturn;
    }

    private static File getExternalCacheDir(Context context) {
        // Builds Android/data/<package>/cache under the external storage root.
        File file = new File(new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data"), context.getPackageName());
        File result = new File(file, "cache");
        if (!result.exists()) {
            if (result.mkdirs()) {
                try {
                    // An empty .nomedia file keeps media scanners from indexing cached images.
                    new File(result, ".nomedia").createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // A null result tells getDiskCacheDir to fall back to internal storage.
                result = null;
            }
        }
        return result;
    }

    public static String hashString(String originString) {
        byte[] byteHash = md5(originString.getBytes());
        // The digest is read as a signed number, made positive and written in base 36, so the
        // name's length can vary.
        return new BigInteger(byteHash).abs().toString(Character.MAX_RADIX);
    }

    private static boolean isSdCardAvailable() {
        // The free space is converted from bytes to megabytes and must be above 10 MB.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) &&
                Environment.getExternalStorageDirectory().getFreeSpace() / 1024.0f / 1024.0f > 10.0f;
    }

    private static boolean hasWriteStoragePermission(Context context) {
        return context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") ==
                PackageManager.PERMISSION_GRANTED;
    }
}
