/*
 * Innermost element of the scene structure, holding an int channel and its int state.
 */
package com.Player.web.request;

import java.io.Serializable;

public class SenceDeviceChannel implements Serializable{
    public int channel;
    public int state;
}
