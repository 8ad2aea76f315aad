/*
 * Callback receiving image data, either as one byte array with dimensions or as separate plane
 * arrays.
 */
package com.Player.Source;

public interface RawDataCallback {
    void onData(byte[] yuv, int width, int height);

    void onPlanes(int width, int height, byte[] dataY, byte[] dataU, byte[] dataV, byte[] frame_arrayA);
}
