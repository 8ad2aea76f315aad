/*
 * Holds a preview blend flag, which starts true, and four relative position values, and toString
 * prints both with labels for logging.
 */
package com.Player.Source;

import java.util.Arrays;

public class AreaHide {
    public boolean previewBlend = true;
    public long[] relativePos = new long[4];
    @Override
    public String toString() {
        return "TAreaHide [bIfPreviewBlend=" + previewBlend + ", tRelativePos="
                + Arrays.toString(relativePos) + "]";
    }

}
