package com.video.h264;

/**
 * Stand-in for the vendor codec library's decode callback (com.video.h264.DecodeCallback).
 * DevicePlayer only stores it; no member of it is called.
 */
public interface DecodeCallback {
}
