/*
 * Holds three strings describing a picture, with plain accessors, except that getUrl gives
 * precedence to nativeUrl over url.
 */
package com.sellavik.app.module.bean;

import android.text.TextUtils;

public class Image {
    String image;
    String nativeUrl;
    String url;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public String toString() {
        return "Image{" +
                "image='" + image + '\'' +
                ", url='" + url + '\'' +
                ", nativeUrl='" + nativeUrl + '\'' +
                '}';
    }

    public String getNativeUrl() {
        return nativeUrl;
    }

    public void setNativeUrl(String nativeUrl) {
        this.nativeUrl = nativeUrl;
    }

    /**
     * Returns nativeUrl when it is neither null nor empty, otherwise url, which may itself be
     * null; e.g. nativeUrl "" with url "a.png" gives "a.png". A set nativeUrl therefore hides url
     * from every caller of this getter.
     */
    public String getUrl() {
        if (!TextUtils.isEmpty(nativeUrl)) {
            return nativeUrl;
        }
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
