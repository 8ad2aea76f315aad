/*
 * Converts between integers and little- or big-endian byte arrays, copies subranges, and scans
 * byte streams for 00 00 01 and 00 00 00 01 start codes. Both scanners share one pattern: a 4-byte
 * code is matched at the cursor, otherwise a 3-byte code one byte later, and the cursor moves one
 * byte at a time. Every method is a stateless static.
 */
package app.nordavex;

public class NalUtils {
    /**
     * Reads the first four bytes with pmt[0] least significant; looping from index 3 down lets
     * each left shift push earlier bytes up, so {1,0,0,0} gives 1.
     */
    public static int readIntLe(byte[] pmt) {
        int res = 0;
        for (int i = 3; i >= 0; i--) {
            res <<= 8;
            int b = pmt[i] & 0xff;
            res |= b;
        }
        return res;
    }

    public static byte[] copyRange(byte[] pmt, int start, int length) {
        byte[] newArr = new byte[length];
        for (int i = start, j = 0; i < start + length; i++, j++) {
            newArr[j] = pmt[i];
        }
        return newArr;
    }

    /**
     * Sums each byte shifted 8 bits further per position, so bytes 0x34,0x12 from start give
     * 0x1234.
     */
    public static int readIntLeRange(byte[] pmt, int start, int length) {
        int res = 0;
        int d = 0;
        for (int i = start; i < length + start; i++, d++) {
            int e = (pmt[i] & 0xff) << 8 * d;
            res += e;
        }
        return res;
    }

    /**
     * Same accumulation as readIntLeRange, narrowed to short on each addition.
     */
    public static short readShortLe(byte[] pmt, int start, int length) {
        short res = 0;
        int d = 0;
        for (int i = start; i < length + start; i++, d++) {
            int e = (pmt[i] & 0xff) << 8 * d;
            res += e;
        }
        return res;
    }

    public static int findStartCode(byte[] frame) {
        int len = 0;
        while (len + 4 <= frame.length) {
            boolean isSc = false;
            if (frame[len] == 0 && frame[len + 1] == 0 && frame[len + 2] == 0 && frame[len + 3] == 1) {
                isSc = true;
            }
            if (isSc) {
                byte nextNalType = frame[len + 4];
                // A code followed by a byte whose low five bits equal 9 is skipped and the scan
                // continues.
                if ((nextNalType & 31) != 9) {
                    return len;
                }
            } else {
                // A 3-byte code matched here is reported at len, the byte before its first zero.
                if (frame[len + 1] == 0 && frame[len + 2] == 0 && frame[len + 3] == 1) {
                    byte nextNalType = frame[len + 4];
                    if ((nextNalType & 31) != 9) {
                        return len;
                    }
                }
            }
            len++;
        }
        return frame.length;
    }


    /**
     * Returns 0 when a code starts at off; with no code it returns the count of bytes left after
     * off.
     */
    public static int distanceToNextNal(byte[] frame, int off) {
        int len = off;
        while (len + 4 <= frame.length) {
            boolean isSc = false;
            if (frame[len] == 0 && frame[len + 1] == 0 && frame[len + 2] == 0 && frame[len + 3] == 1) {
                isSc = true;
            }
            if (isSc) {
                return len - off;
            } else {
                if (frame[len + 1] == 0 && frame[len + 2] == 0 && frame[len + 3] == 1) {
                    return len - off;
                }
            }
            len++;
        }
        return frame.length - off;
    }

    public static byte[] intToLeBytes(int p) {
        byte[] res = new byte[4];
        res[0] = (byte) (p & 0xff);
        res[1] = (byte) ((p & 0xff00) >> 8);
        res[2] = (byte) ((p & 0xff0000) >> 16);
        res[3] = (byte) ((p & 0xff000000) >> 24);
        return res;
    }

    public static byte[] shortToLeBytes(short p){
        byte[] res = new byte[2];
        res[0] = (byte) (p & 0xff);
        res[1] = (byte) ((p & 0xff00) >> 8);
        return res;
    }

    public static byte[] intToBeBytes(int p){
        byte[] res = new byte[4];
        res[3] = (byte) (p & 0xff);
        res[2] = (byte) ((p & 0xff00) >> 8);
        res[1] = (byte) ((p & 0xff0000) >> 16);
        res[0] = (byte) ((p & 0xff000000) >> 24);
        return res;
    }
}
