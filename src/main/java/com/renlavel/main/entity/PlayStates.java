/*
 * Numbers three playback states: idle is 0, playing is 1 and stopped is 2.
 */
package com.renlavel.main.entity;

 public class PlayStates {

    public static final int STATE_IDLE = 0;

    public static final int STATE_PLAYING = 1;

    public static final int STATE_STOPPED = 2;
}
