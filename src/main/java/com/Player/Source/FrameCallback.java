/*
 * Receives frames from a DevicePlayer, stream information taken from a frame, and notice when a
 * player's stream ends.
 */
package com.Player.Source;

import app.player.DevicePlayer;
import com.video.h264.H264Frame;

public interface FrameCallback {
    void onFrameReceived(DevicePlayer devicePlayer, H264Frame h264Frame);
    void onStreamInfo(H264Frame h264Frame);
    void onStreamEnd(DevicePlayer devicePlayer);
}
