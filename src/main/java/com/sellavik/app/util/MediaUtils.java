package com.sellavik.app.util;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.sellavik.app.App;

import java.io.File;
import java.util.HashMap;

/**
 * Video and media-file helpers: video thumbnails, the thumbnails of an article's videos kept in
 * the app's files folder, server paths as URLs and picked content URIs as file paths.
 */
public class MediaUtils {

    private MediaUtils() {
    }

    /**
     * A server path ("/resources/...") as its full URL (App.getSoundUrl); http(s) and content URIs
     * stay as they are; any other text is taken as a local path and given as a file:// URI.
     */
    public static String convertUri(String path) {
        if (TextUtils.isEmpty(path)) return path;
        if (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("content://")) {
            return path;
        }
        if (path.startsWith("/resources")) {
            return App.getSoundUrl(path);
        }
        return "file://" + path;
    }

    /**
     * A frame of the video at path (an http(s) URL, a file:// URI or a file path), or null when it
     * can't be read. A URL is read over the network, so call this off the main thread for one.
     */
    public static Bitmap createVideoThumbnail(String path) {
        if (TextUtils.isEmpty(path)) return null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                retriever.setDataSource(path, new HashMap<String, String>());
            } else {
                retriever.setDataSource(path.startsWith("file://") ? Uri.parse(path).getPath() : path);
            }
            return retriever.getFrameAtTime();
        } catch (Exception e) {
            LogUtils.e("MediaUtils", "createVideoThumbnail " + path + ": " + e);
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Makes sure each video in videos (one or more URLs, server paths "/resources/...", local
     * paths or bare file names, joined by ";") has its thumbnail in activity.getFilesDir(), stored
     * under the video's file name (the last path segment), and returns those names joined by ";"
     * (one name for one video). Missing thumbnails are made from the video (a server path through
     * App.getSoundUrl), but not on the main thread: there the names are only returned, and a
     * thumbnail that isn't there yet stays missing. A bare name, or a video that can't be read,
     * gets no thumbnail here.
     */
    public static String downloadLocalVideos(Activity activity, String videos) {
        if (TextUtils.isEmpty(videos)) return "";
        boolean mainThread = Looper.myLooper() == Looper.getMainLooper();
        StringBuilder names = new StringBuilder();
        for (String video : videos.split(";")) {
            video = video.trim();
            if (video.length() == 0) continue;
            String name = fileName(video);
            if (names.length() > 0) names.append(';');
            names.append(name);

            File thumbnail = new File(activity.getFilesDir(), name);
            if (thumbnail.exists() || mainThread || name.length() == 0) continue;
            String source = video.startsWith("/resources") ? App.getSoundUrl(video) : video;
            if (!source.startsWith("http://") && !source.startsWith("https://")
                    && !source.startsWith("file://") && !new File(source).isFile()) continue;
            Bitmap bitmap = createVideoThumbnail(source);
            if (bitmap != null) {
                ImageUtil.bitmap2File(activity, bitmap, name);
                bitmap.recycle();
            }
        }
        return names.toString();
    }

    /**
     * The last path segment of a URL or path, without its query or fragment.
     */
    private static String fileName(String video) {
        String path = video;
        int cut = path.indexOf('?');
        if (cut >= 0) path = path.substring(0, cut);
        cut = path.indexOf('#');
        if (cut >= 0) path = path.substring(0, cut);
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The file path behind a picked URI (file://, MediaStore, Downloads and external-storage
     * documents), or null when the URI has no readable file path (e.g. a cloud document).
     */
    public static String getFileAbsolutePath(Activity context, Uri uri) {
        if (uri == null) return null;
        String scheme = uri.getScheme();
        if (scheme == null || "file".equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        if (!"content".equalsIgnoreCase(scheme)) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(authority)) {
                String[] split = docId.split(":");
                if (split.length == 2 && "primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            }
            if ("com.android.providers.downloads.documents".equals(authority)) {
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = docId.split(":");
                if (split.length != 2) return null;
                Uri contentUri;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Files.getContentUri("external");
                }
                return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
            }
            return null;
        }
        return getDataColumn(context, uri, null, null);
    }

    /**
     * The _data column of the first row the query gives, or null.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (Exception e) {
            LogUtils.e("MediaUtils", "getDataColumn " + uri + ": " + e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }
}
