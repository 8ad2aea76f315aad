package com.Player.Source;

public interface StreamDataCallback {
    void onStreamData(long sessionId, int nChannel, long uMediaInfo, byte[] data, int nDataLen) ;
}
