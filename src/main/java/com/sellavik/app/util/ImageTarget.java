package com.sellavik.app.util;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

/**
 * Glide download target (for downloadOnly): reports the path of the cached file once Glide has it.
 */
public class ImageTarget extends SimpleTarget<File> {

    public interface FileDownLoadCallback {
        void path(String path);
    }

    private final FileDownLoadCallback callback;

    public ImageTarget(FileDownLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
        if (callback != null && resource != null) {
            callback.path(resource.getAbsolutePath());
        }
    }
}
