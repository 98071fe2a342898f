// Stand-in for the Umeng share SDK's UMWeb (not served by Maven Central): only the members this
// app calls.
package com.umeng.socialize.media;

/**
 * A web link to share, with its thumbnail, title and description.
 */
public class UMWeb {

    private final String url;
    private UMImage thumb;
    private String title;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
