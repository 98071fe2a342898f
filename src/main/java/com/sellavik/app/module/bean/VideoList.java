/*
 * Holds one page of a series' videos. Each VideoListItem can be packed into a Parcel so it can
 * travel in an Intent or Bundle, and CREATOR rebuilds it by reading the fields back in exactly the
 * order writeToParcel writes them.
 */
package com.sellavik.app.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The videos of a video series.
 */
public class VideoList {

    List<VideoListItem> rows;

    public List<VideoListItem> getRows() {
        return rows;
    }

    /**
     * One video.
     */
    public static class VideoListItem implements Parcelable {

        /**
         * vedioId and vedioUrl keep the server's spelling; a JSON mapper that matches by field
         * name would no longer fill them if they were renamed.
         */
        String vedioId;
        String title;
        String brief;
        String author;
        String image;
        String vedioUrl;
        /**
         * 0 means free.
         */
        double price;
        /**
         * 1 when bought.
         */
        int isBuy;
        /**
         * When the video may be played.
         */
        String startTime;

        /**
         * The empty constructor sits beside the Parcel one, so an item can still be created
         * without a Parcel, for example by a JSON mapper.
         */
        public VideoListItem() {
        }

        public String getVedioId() {
            return vedioId;
        }

        public String getTitle() {
            return title;
        }

        public String getBrief() {
            return brief;
        }

        public String getAuthor() {
            return author;
        }

        public String getImage() {
            return image;
        }

        public String getVedioUrl() {
            return vedioUrl;
        }

        public double getPrice() {
            return price;
        }

        public int getIsBuy() {
            return isBuy;
        }

        /**
         * isBuy is the only field with a setter, so it is the one part of an item that can change
         * after the item is built, e.g. set to 1 once the video is bought.
         */
        public void setIsBuy(int isBuy) {
            this.isBuy = isBuy;
        }

        public String getStartTime() {
            return startTime;
        }

        /**
         * Reads in the order writeToParcel writes.
         */
        protected VideoListItem(Parcel in) {
            vedioId = in.readString();
            title = in.readString();
            brief = in.readString();
            author = in.readString();
            image = in.readString();
            vedioUrl = in.readString();
            // Each field must be read with the same type and in the same place as it is written; a
            // swap would shift every later value, so startTime stays last on both sides.
            price = in.readDouble();
            isBuy = in.readInt();
            startTime = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(vedioId);
            dest.writeString(title);
            dest.writeString(brief);
            dest.writeString(author);
            dest.writeString(image);
            dest.writeString(vedioUrl);
            dest.writeDouble(price);
            dest.writeInt(isBuy);
            dest.writeString(startTime);
        }

        @Override
        public int describeContents() {
            // 0 because no file descriptors are written into the Parcel.
            return 0;
        }

        /**
         * Android finds this static CREATOR field by name when it unpacks items; newArray only
         * allocates a typed array of the requested size.
         */
        public static final Creator<VideoListItem> CREATOR = new Creator<VideoListItem>() {
            @Override
            public VideoListItem createFromParcel(Parcel in) {
                return new VideoListItem(in);
            }

            @Override
            public VideoListItem[] newArray(int size) {
                return new VideoListItem[size];
            }
        };
    }
}
