/*
 * Plain holder for a server time object attached to a login QR code, with one int per calendar
 * part plus a long timestamp; values are stored exactly as set, and toString prints them all.
 */
package com.telvolia.bean;

import com.telvolia.corelib.net.SuperBean;

/**
 * 扫码登录二维码的创建/更新时间（服务端时间对象）
 */
public class LoginQrCodeTimeBean extends SuperBean {
    /**
     * Each part and time are set independently, so nothing here keeps them consistent with one
     * another; only time is a long, wide enough for millisecond timestamps that overflow an int.
     */
    private int date;
    private int day;
    private int hours;
    private int minutes;
    private int month;
    /**
     * Carried alongside time; no code here adds it into time or derives either from the other.
     */
    private int nanos;
    private int seconds;
    private long time;    // 毫秒时间戳
    private int timezoneOffset;
    private int year;

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHours() {
        return hours;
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

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getNanos() {
        return nanos;
    }

    public void setNanos(int nanos) {
        this.nanos = nanos;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getTimezoneOffset() {
        return timezoneOffset;
    }

    public void setTimezoneOffset(int timezoneOffset) {
        this.timezoneOffset = timezoneOffset;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public String toString() {
        return "LoginQrCodeTimeBean{" +
                "date=" + date +
                ", day=" + day +
                ", hours=" + hours +
                ", minutes=" + minutes +
                ", month=" + month +
                ", nanos=" + nanos +
                ", seconds=" + seconds +
                ", time=" + time +
                ", timezoneOffset=" + timezoneOffset +
                ", year=" + year +
                '}';
    }
}
