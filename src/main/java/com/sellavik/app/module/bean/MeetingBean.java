/*
 * Wraps one page of conferences as a list of rows. Each row is a read-only conference record with
 * display text, an image, a page url, and its start time and dates.
 */
package com.sellavik.app.module.bean;

import java.util.List;

/**
 * A page of conferences.
 */
public class MeetingBean {

    List<MeetingItemBean> rows;

    /**
     * Returns the list as held, with no null check, so it answers null when rows was never set.
     */
    public List<MeetingItemBean> getRows() {
        return rows;
    }

    /**
     * A conference.
     */
    public static class MeetingItemBean {

        String title;
        String brief;
        String image;
        String url;
        /**
         * Start time text.
         */
        String conferenceTime;
        /**
         * The days the conference runs.
         */
        String conferenceDates;

        public String getTitle() {
            return title;
        }

        public String getBrief() {
            return brief;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

        public String getConferenceTime() {
            return conferenceTime;
        }

        public String getConferenceDates() {
            return conferenceDates;
        }
    }
}
