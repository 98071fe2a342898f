// Stand-in for the AllenVersionChecker library's UIData (not served by Maven Central): only the
// members this app calls.
package com.allenliu.versionchecklib.v2.builder;

/**
 * What an update offer shows (title and content) and the url of the new version.
 */
public class UIData {

    private String downloadUrl;
    private String title;
    private String content;

    private UIData() {
    }

    public static UIData create() {
        return new UIData();
    }

    public UIData setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public UIData setTitle(String title) {
        this.title = title;
        return this;
    }

    public UIData setContent(String content) {
        this.content = content;
        return this;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
