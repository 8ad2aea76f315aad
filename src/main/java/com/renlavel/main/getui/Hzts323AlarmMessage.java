/*
 * Holds one alarm's device, camera, image, time and event fields, plus the nested aps notification
 * body; all fields are public and Serializable.
 */
package com.renlavel.main.getui;

import java.io.Serializable;

public class Hzts323AlarmMessage implements Serializable
{
    public String DevUmid;
    public String AlarmId;
    public String AlarmBigImg;
    public String AlarmSmallImg;
    public int DevChNo;
    public String CameraId;
    public String CameraName;
    public String AlarmTime;
    public int AlarmEvent;

    public Hzts323AlarmMessageBody aps;
}
