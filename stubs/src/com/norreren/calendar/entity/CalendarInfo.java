/*
 * Stand-in for the missing part of the com.norreren.calendar library (not in the tree, not served
 * by Maven Central): CalendarInfo, with only the members this app calls. The description of one
 * day (month 1-12); a day with a non-empty description is drawn marked.
 */
package com.norreren.calendar.entity;

public class CalendarInfo {

    public final int year;
    public final int month;
    public final int day;
    public final String des;

    public CalendarInfo(int year, int month, int day, String des) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.des = des;
    }
}
