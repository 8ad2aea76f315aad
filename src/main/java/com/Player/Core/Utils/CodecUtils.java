/*
 * Scans the platform codec list for a decoder of H.264 or HEVC whose name does not start with
 * "OMX.google" and that can output YUV420 planar or semi-planar frames, stopping at the first
 * match. DecodeListener is a callback type that carries a width and a support flag.
 */
package com.Player.Core.Utils;

import android.annotation.SuppressLint;
import android.media.MediaCodecInfo;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;

import java.util.HashMap;

public class CodecUtils {

    public interface DecodeListener {

        void onResult(int dispWidth, boolean support);
    }

    /**
     * Checks for a non-Google hardware decoder of H.264 (h264 true) or HEVC
     * that supports a YUV420 planar or semi-planar color format.
     */
    @SuppressLint("NewApi")
    public static boolean hasHardwareDecoder(final boolean h264) {
        boolean hasHardwareDecoder = false;
        // The codec list calls below are guarded behind API 16, so older devices report no
        // decoder.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            return hasHardwareDecoder;
        HashMap<String, String> map = new HashMap<String, String>();
        MediaCodecInfo codecInfo = null;
        int numCodecs = 0;
        String decoderName;
        String decoderType;
        CodecCapabilities capabilities = null;
        numCodecs = MediaCodecList.getCodecCount();
        // When h264 is false, HEVC is the type that each codec's supported types are compared
        // against.
        String idValue = h264 ? MediaFormat.MIMETYPE_VIDEO_AVC : MediaFormat.MIMETYPE_VIDEO_HEVC;
        for (int i = 0; i < numCodecs; i++) {
            codecInfo = MediaCodecList.getCodecInfoAt(i);
            map = new HashMap<String, String>();
            // Encoders and "OMX.google" codecs are skipped, so only the remaining decoders can
            // make the result true.
            if (codecInfo.isEncoder() || codecInfo.getName().startsWith("OMX.google"))
                continue;
            decoderName = codecInfo.getName();
            map.put("decoderName", decoderName);

            String[] types = codecInfo.getSupportedTypes();

            for (int j = 0; j < types.length; j++) {

                // The map is recreated per codec and holds only its name and the last stored type,
                // so a type equal to either value is skipped.
                if (!map.containsValue(types[j])) {
                    map.put("decoderType", types[j]);

                    if (idValue.equals(types[j])) {

                        capabilities = codecInfo.getCapabilitiesForType(types[j]);
                        // The method returns true on the first planar or semi-planar format;
                        // otherwise the search moves on to the next type or codec.
                        for (int k = 0; k < capabilities.colorFormats.length; k++) {
                            if (CodecCapabilities.COLOR_FormatYUV420Planar == capabilities.colorFormats[k]
                                || CodecCapabilities.COLOR_FormatYUV420SemiPlanar == capabilities.colorFormats[k]) {

                                hasHardwareDecoder = true;
                                return hasHardwareDecoder;
                            }
                        }
                    }
                }
            }
        }

        // Reached when nothing matched, including when the codec count is zero.
        return false;
    }
}
