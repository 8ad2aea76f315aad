/*
 * Carries the aps part of an alarm: alert text, sound and badge count.
 */
package com.renlavel.main.getui;

import java.io.Serializable;

public class Hzts323AlarmMessageBody implements Serializable
{
    public Hzts323AlarmMessageBodyAlert alert;
    public String sound;
    public int badge;
}
