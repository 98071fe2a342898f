// Stand-in for the Matisse library's SelectionCreator (not served by Maven Central): only the
// members this app calls.
package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.Set;

/**
 * The picker's settings. {@link #forResult} opens the platform picker (ACTION_GET_CONTENT) for
 * the chosen media types, allowing several items when {@code maxSelectable} is above 1.
 * <p>
 * The platform picker has its own grid, thumbnails, orientation and no camera entry, so the
 * count badge, camera, grid size, orientation, thumbnail scale and image engine settings are
 * taken but have nothing to set there.
 */
public final class SelectionCreator {

    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private int maxSelectable = 1;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        return this;
    }

    /**
     * Opens the picker; the result arrives in the fragment's onActivityResult with
     * {@code requestCode}.
     */
    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        String[] types = new String[mimeTypes.size()];
        int i = 0;
        String common = null;
        for (MimeType type : mimeTypes) {
            types[i++] = type.toString();
            String major = type.toString().substring(0, type.toString().indexOf('/'));
            common = common == null || common.equals(major) ? major : "*";
        }
        intent.setType(types.length == 1 ? types[0] : (common == null ? "*" : common) + "/*");
        if (types.length > 1) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        matisse.getFragment().startActivityForResult(intent, requestCode);
    }
}
