/*
 * Callback with two frame hooks: one receives a byte array plus length, the other a long
 * media-info value plus length.
 */
package com.Player.Source;

public interface FrameDataCallback {
    void onDataEx(long sessionId, int nChannel, byte[] data, int nDataLen);

    void onData(long sessionId, int nChannel, long uMediaInfo,int nDataLen);
}
