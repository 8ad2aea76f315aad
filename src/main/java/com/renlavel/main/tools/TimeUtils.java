package com.renlavel.main.tools;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 计划时间与时区的显示
 */
public class TimeUtils {

    /** 本机时区，写成设备时区列表的格式，如 GMT+08:00 */
    public static String getTimeZoneId() {
        int offset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        char sign = offset < 0 ? '-' : '+';
        offset = Math.abs(offset);
        return String.format(Locale.US, "GMT%c%02d:%02d", sign, offset / 60, offset % 60);
    }

    public static int currentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int currentMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /** 一天中的秒数显示为 HH:mm */
    public static String formatTime(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 3600, seconds % 3600 / 60);
    }
}
