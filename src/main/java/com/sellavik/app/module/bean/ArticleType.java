/*
 * Carries an article category id and title, and can be passed between Android components as a
 * Parcelable.
 */
package com.sellavik.app.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ArticleType implements Parcelable {

    /**
     * Rebuilds instances from a parcel through the protected constructor; newArray only allocates
     * an array of nulls.
     */
    public static final Creator<ArticleType> CREATOR = new Creator<ArticleType>() {
        @Override
        public ArticleType createFromParcel(Parcel in) {
            return new ArticleType(in);
        }

        @Override
        public ArticleType[] newArray(int size) {
            return new ArticleType[size];
        }
    };
    int articleCateId;
    String title;

    public ArticleType() {
    }

    /**
     * Reads the int and then the string, the same order writeToParcel writes them; changing one
     * order without the other would misread the parcel.
     */
    protected ArticleType(Parcel in) {
        articleCateId = in.readInt();
        title = in.readString();
    }

    public int getArticleCateId() {
        return articleCateId;
    }

    public void setArticleCateId(int articleCateId) {
        this.articleCateId = articleCateId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(articleCateId);
        dest.writeString(title);
    }
}
