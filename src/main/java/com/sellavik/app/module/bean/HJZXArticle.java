/*
 * Carries one patient-education article as read-only values and lets Android pass it between
 * components as a Parcelable. writeToParcel flattens the seven fields in a fixed order, and the
 * protected Parcel constructor reads them back in that same order. CREATOR is the entry the
 * platform calls to rebuild a single article or an array of them. The public no-argument
 * constructor leaves every field at its default value.
 */
package com.sellavik.app.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A patient-education article (患教资料) that can be read, sent in a chat or saved.
 */
public class HJZXArticle implements Parcelable {

    int releaseArticleId;
    String title;
    String brief;
    String doctorName;
    /**
     * Already formatted for display.
     */
    String createTime;
    String image;
    /**
     * Page that shows the article.
     */
    String url;

    public HJZXArticle() {
    }

    public int getReleaseArticleId() {
        return releaseArticleId;
    }

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected HJZXArticle(Parcel in) {
        // The int is read first because writeToParcel writes it first. Moving or adding a field in
        // only one of the two methods would shift every later read and put the wrong values into
        // the wrong fields.
        releaseArticleId = in.readInt();
        title = in.readString();
        brief = in.readString();
        doctorName = in.readString();
        createTime = in.readString();
        image = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(releaseArticleId);
        dest.writeString(title);
        dest.writeString(brief);
        dest.writeString(doctorName);
        dest.writeString(createTime);
        dest.writeString(image);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HJZXArticle> CREATOR = new Creator<HJZXArticle>() {
        @Override
        public HJZXArticle createFromParcel(Parcel in) {
            return new HJZXArticle(in);
        }

        @Override
        public HJZXArticle[] newArray(int size) {
            return new HJZXArticle[size];
        }
    };
}
