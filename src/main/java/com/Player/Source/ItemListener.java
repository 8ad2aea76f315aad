/*
 * Callback whose onFrame receives a DevicePlayer and an int.
 */
package com.Player.Source;

import app.player.DevicePlayer;

public abstract interface ItemListener {
  public abstract void onFrame(DevicePlayer paramDevicePlayer, int paramInt);
}
