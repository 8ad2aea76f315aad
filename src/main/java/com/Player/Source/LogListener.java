/*
 * Sink that FileLogger's level methods call with a colour, tag and message.
 */
package com.Player.Source;

public abstract interface LogListener {
	
  public abstract void onLog(int color, String tag, String message);
}
