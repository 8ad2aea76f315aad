/*
 * Converts ARGB pixels to a semi-planar YUV 4:2:0 buffer with integer BT.601 limited-range
 * coefficients: a full luma plane, then one interleaved U,V pair per 2x2 pixel block.
 */
package com.Player.Core.Utils;

import android.graphics.Bitmap;

public class YuvConverter {

    /**
     * Pixels are read row-major with stride equal to width; a null bitmap gives null.
     */
    public static byte[] bitmapToYuv(Bitmap bitmap)
    {
        if (bitmap == null) return null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        byte[] ret = null;
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        ret = argbToYuv(argb, width, height);
        return ret;
    }

    public static byte[] argbToYuv(int[] argb, int width, int height) {
        int size = width * height;
        int rgb, r, g, b, y, u, v;
        // Luma takes width*height bytes and chroma half that, e.g. 4x2 gives 8 + 4 = 12.
        byte[] yuv = new byte[size * 3 / 2];

        for (int y2 = 0; y2 < height; y2++)
        {
            for (int x = 0; x < width; x++)
            {

                // Masking drops alpha, so transparency does not affect the output.
                rgb = argb[y2 * width + x] & 0xffffff;

                // the high byte takes the red weights, the low byte the blue ones
                r = (rgb >> 16) & 0xff;
                g = (rgb >> 8) & 0xff;
                b = rgb & 0xff;


                // For white (255,255,255): y = (56100+128)>>8 + 16 = 235, and u = v = 128.
                y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;

                // YUV420sp
                y = y < 16 ? 16 : (y > 255 ? 255 : y);
                u = u < 0 ? 0 : (u > 255 ? 255 : u);
                v = v < 0 ? 0 : (v > 255 ? 255 : v);
                yuv[y2 * width + x] = (byte) y;
                // All four pixels of a block write the same pair, so the odd-row, odd-column
                // pixel, written last, wins.
                yuv[size + (y2 >> 1) * width + (x & ~1) + 0] = (byte) u;
                yuv[size + (y2 >> 1) * width + (x & ~1) + 1] = (byte) v;
            }

        }

        return yuv;

    }

}
