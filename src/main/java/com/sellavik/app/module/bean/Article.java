/*
 * Models one doctor's article as the server delivers it, with its attachment lists packed into
 * delimited strings and the first page of comments as nested Comment objects. Both Article and
 * Comment are Parcelable. writeToParcel writes every field in declaration order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that order, with the comment list
 * carried as a typed list of Comment. Only pdf and comments have setters; the other fields have
 * getters only.
 */
package com.sellavik.app.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A doctor's article with its attachments and first comments.
 */
public class Article implements Parcelable {

    int articleId;
    int articleCateId;
    int type;
    /**
     * 1 text with attachments, 2 a link (contentUrl), 3 a PDF (pdf).
     */
    int contentType;
    String title;
    String brief;
    /**
     * Title image.
     */
    String image;
    String content;
    /**
     * Link of a link article.
     */
    String contentUrl;
    /**
     * Order of the attachments, "type_n" entries separated by ';'.
     */
    String contentIndex;
    /**
     * Photo paths separated by ';'; photosDesc holds their captions separated by ";;".
     */
    String photos;
    String photosDesc;
    /**
     * Uploaded video paths separated by ';'; localVideosDesc holds their captions separated by ";;".
     */
    String localVideos;
    String localVideosDesc;
    /**
     * External video links separated by ';'; externalVideosDesc holds their captions separated by ";;".
     */
    String externalVideos;
    String externalVideosDesc;
    /**
     * Path of the PDF of a PDF article.
     */
    String pdf;
    String doctorName;
    /**
     * Milliseconds since the epoch.
     */
    long createTime;
    String shareUrl;
    /**
     * The first page of comments.
     */
    List<Comment> comments;

    public Article() {
    }

    public int getArticleId() {
        return articleId;
    }

    public int getArticleCateId() {
        return articleCateId;
    }

    public int getType() {
        return type;
    }

    public int getContentType() {
        return contentType;
    }

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getContentIndex() {
        return contentIndex;
    }

    public String getPhotos() {
        return photos;
    }

    public String getPhotosDesc() {
        return photosDesc;
    }

    public String getLocalVideos() {
        return localVideos;
    }

    public String getLocalVideosDesc() {
        return localVideosDesc;
    }

    public String getExternalVideos() {
        return externalVideos;
    }

    public String getExternalVideosDesc() {
        return externalVideosDesc;
    }

    public String getPdf() {
        return pdf;
    }

    /**
     * Replaces the PDF path; the other attachment strings have no setter.
     */
    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public List<Comment> getComments() {
        return comments;
    }

    /**
     * Replaces the whole comment list rather than adding to it.
     */
    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected Article(Parcel in) {
        // Every read must follow the type and order of writeToParcel. For example, createTime is
        // the nineteenth value and is read with readLong because it was written with writeLong;
        // one misplaced line shifts every later field.
        articleId = in.readInt();
        articleCateId = in.readInt();
        type = in.readInt();
        contentType = in.readInt();
        title = in.readString();
        brief = in.readString();
        image = in.readString();
        content = in.readString();
        contentUrl = in.readString();
        contentIndex = in.readString();
        photos = in.readString();
        photosDesc = in.readString();
        localVideos = in.readString();
        localVideosDesc = in.readString();
        externalVideos = in.readString();
        externalVideosDesc = in.readString();
        pdf = in.readString();
        doctorName = in.readString();
        createTime = in.readLong();
        shareUrl = in.readString();
        // Uses Comment.CREATOR, so Comment's own parcel format is nested inside the article's.
        comments = in.createTypedArrayList(Comment.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(articleId);
        dest.writeInt(articleCateId);
        dest.writeInt(type);
        dest.writeInt(contentType);
        dest.writeString(title);
        dest.writeString(brief);
        dest.writeString(image);
        dest.writeString(content);
        dest.writeString(contentUrl);
        dest.writeString(contentIndex);
        dest.writeString(photos);
        dest.writeString(photosDesc);
        dest.writeString(localVideos);
        dest.writeString(localVideosDesc);
        dest.writeString(externalVideos);
        dest.writeString(externalVideosDesc);
        dest.writeString(pdf);
        dest.writeString(doctorName);
        dest.writeLong(createTime);
        dest.writeString(shareUrl);
        // Writes the list size and then each Comment through its writeToParcel, which
        // createTypedArrayList in the constructor undoes.
        dest.writeTypedList(comments);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    /**
     * Parcel and Intent extras use this to rebuild single articles and arrays of them.
     */
    public static final Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel in) {
            return new Article(in);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };

    /**
     * A doctor's comment on an article.
     */
    public static class Comment implements Parcelable {

        int commentId;
        String content;
        String doctorName;
        String doctorImage;
        String hospitalName;

        /**
         * Lets a comment be created without a Parcel, alongside the Parcel constructor.
         */
        public Comment() {
        }

        public int getCommentId() {
            return commentId;
        }

        public String getContent() {
            return content;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public String getDoctorImage() {
            return doctorImage;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        /**
         * Reads in the order writeToParcel writes.
         */
        protected Comment(Parcel in) {
            // Reads the five fields in the order writeToParcel writes them: commentId as an int,
            // then four strings.
            commentId = in.readInt();
            content = in.readString();
            doctorName = in.readString();
            doctorImage = in.readString();
            hospitalName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(commentId);
            dest.writeString(content);
            dest.writeString(doctorName);
            dest.writeString(doctorImage);
            dest.writeString(hospitalName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by createTypedArrayList in the Article constructor to rebuild each comment.
         */
        public static final Creator<Comment> CREATOR = new Creator<Comment>() {
            @Override
            public Comment createFromParcel(Parcel in) {
                return new Comment(in);
            }

            @Override
            public Comment[] newArray(int size) {
                return new Comment[size];
            }
        };
    }
}
