// Stand-in for the Matisse library's CaptureStrategy (not served by Maven Central): only the
// members this app calls.
package com.zhihu.matisse.internal.entity;

/**
 * Where a photo taken from the picker would be stored: public or app-private, shared through
 * the FileProvider {@code authority}.
 */
public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
