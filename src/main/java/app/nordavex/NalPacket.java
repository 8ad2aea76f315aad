/*
 * Carries a NAL buffer, its used length, flags and framing format.
 */
package app.nordavex;

public class NalPacket {
    public static final int FORMAT_LENGTH_PREFIXED = 0;
    public static final int FORMAT_START_CODE = 1;
    byte[] data;
    int dataSize;
    int flags;
    int format;
}
