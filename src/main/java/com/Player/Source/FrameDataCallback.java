package com.Player.Source;

public interface FrameDataCallback {
    void onFrame(long sessionId, int nChannel, byte[] data, int nDataLen);

    void onFrameInfo(long sessionId, int nChannel, long uMediaInfo,int nDataLen);
}
