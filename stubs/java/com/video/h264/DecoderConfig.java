package com.video.h264;

/**
 * Stand-in for the vendor codec library's decoder settings (com.video.h264.DecoderConfig).
 * DevicePlayer only hands it on to the decoder; no member of it is called.
 */
public class DecoderConfig {
}
