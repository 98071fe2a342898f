/*
 * Holds one page of video series as rows. Each VideoSeriesItem has only getters, so its fields can
 * be read but not changed after parsing, and getRows returns null rather than an empty list when
 * rows was never filled.
 */
package com.sellavik.app.module.bean;

import java.util.List;

/**
 * A page of video series.
 */
public class VideoSeries {

    List<VideoSeriesItem> rows;

    public List<VideoSeriesItem> getRows() {
        return rows;
    }

    /**
     * A video series.
     */
    public static class VideoSeriesItem {

        String vedioCateId;
        String title;
        String brief;
        String image;
        String courseTime;

        public String getVedioCateId() {
            return vedioCateId;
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

        public String getCourseTime() {
            return courseTime;
        }
    }
}
