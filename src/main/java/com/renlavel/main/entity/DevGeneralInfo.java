/*
 * Holds a device's general settings as integer codes for date, time, language and video options
 * plus a system time string, all of which toString prints.
 */
package com.renlavel.main.entity;

public class DevGeneralInfo {

    public int dateFormat;
    public int dateSeparator;
    public int timeFormat;
    public int languageChoose;
    public int videoType;
    public int whileFull;
    public String sysTime;

    public String toString() {
        return "DevGeneralInfo [sys_Time = " + sysTime + ", date_Format=" + dateFormat + ", date_Separator=" + dateSeparator + ", time_Format=" + timeFormat + ", language_Choose=" + languageChoose + ", video_Type=" + videoType + ", while_Full=" + whileFull + "]";
    }
}
