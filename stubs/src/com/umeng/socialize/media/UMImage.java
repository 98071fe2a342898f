// Stand-in for the Umeng share SDK's UMImage (not served by Maven Central): only the members this
// app calls.
package com.umeng.socialize.media;

import android.content.Context;

/**
 * An image to attach to a share: either a drawable resource of the app or an image URL.
 */
public class UMImage {

    private final int resId;
    private final String url;

    public UMImage(Context context, int resId) {
        this.resId = resId;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.resId = 0;
        this.url = url;
    }
}
