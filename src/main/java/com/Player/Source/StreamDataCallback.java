/*
 * Single callback delivering a byte buffer tagged with session, channel and media-info values.
 */
package com.Player.Source;

public interface StreamDataCallback {
    void onData(long sessionId, int nChannel, long uMediaInfo, byte[] data, int nDataLen) ;
}
