/*
 * Keeps a time of day as hours and minutes, built from numbers, a Date, a minute count or an "H:M"
 * string; compares, shifts within one day and formats zero-padded.
 */
package com.drametro.qddx.bean;

import java.util.Date;

public class SimpleTime {
    private int hours;
    private int minutes;

    public SimpleTime(int hours, int minutes) {
        this.hours = hours;
        this.minutes = minutes;
    }

    public SimpleTime(Date d)
    {
        // The deprecated Date getters read the time in the default time zone.
        hours = d.getHours();
        minutes = d.getMinutes();
    }

    public SimpleTime(int totalMins)
    {
        // 135 minutes gives 2:15.
        hours = totalMins / 60;
        minutes = totalMins % 60;
    }

    public static SimpleTime fromString(String value) {
        String[] vals = value.split(":");
        // Under two parts gives null; extra parts, as in "08:30:00", are ignored, and non-digits
        // make Integer.valueOf throw.
        if (vals.length < 2) return null;
        return new SimpleTime(Integer.valueOf(vals[0]), Integer.valueOf(vals[1]));
    }

    public int compare(SimpleTime simpleTime) {
        // Orders by hours, then minutes: against 10:30, 10:05 has equal hours and 5 < 30, so -1
        // stays.
        int r = -1;
        if (hours >= simpleTime.getHours()) {
            if (hours > simpleTime.getHours()) r = 1;
            else if (minutes >= simpleTime.getMinutes()) {
                r = (minutes > simpleTime.getMinutes()) ? 1 : 0;
            }
        }
        return r;
    }

    public SimpleTime addMin(int addmin) {
        int totalmin = totalMin();
        totalmin += addmin;
        // 23:50 plus 15 is 1445 minutes, past one day, so null.
        return totalmin < 1440 && totalmin >= 0 ? new SimpleTime(totalmin) : null;
    }

    public int getHours() {
        return hours;
    }

    public String getHoursStr()
    {
        return String.format("%02d", hours);
    }

    public String getMinsStr()
    {
        return String.format("%02d", minutes);
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public int totalMin() {
        return hours * 60 + minutes;
    }

    @Override
    public String toString() {
        return String.format("%02d", hours) + ":" + String.format("%02d", minutes);
    }
}
