/*
 * Holds the title and body text shown in an alarm's alert.
 */
package com.renlavel.main.getui;

import java.io.Serializable;

public class Hzts323AlarmMessageBodyAlert implements Serializable
{
    public String title;
    public String body;
}
