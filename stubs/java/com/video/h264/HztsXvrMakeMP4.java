package com.video.h264;

import org.jcodec.common.Codec;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Size;
import org.jcodec.containers.mp4.muxer.MP4Muxer;

import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vendor's native MP4 maker (com.video.h264.HztsXvrMakeMP4, an ffmpeg build in the
 * real SDK). Called members only. It reads the H.264 elementary stream (Annex-B) that Mp4Recorder
 * wrote to its temporary file, cuts it into access units and writes them as an MP4 file with
 * org.jcodec's MP4Muxer. execute() understands the "ffmpeg [-r fps] -i video [-i audio] -c copy out"
 * commands Mp4Recorder builds. Audio files are not muxed (the stream carries no audio here).
 */
public class HztsXvrMakeMP4 {

    public interface ExecuteListener {
        void onProgress(float progress);

        void onFailure();

        void onSuccess();
    }

    private static ExecuteListener listener;

    public static void setExecuteListener(ExecuteListener executeListener) {
        listener = executeListener;
    }

    public static int execute(String[] command) {
        int fps = 25;
        String video = null;
        String out = null;
        for (int i = 1; i < command.length; i++) {
            if ("-r".equals(command[i]) && i + 1 < command.length) {
                fps = Integer.parseInt(command[++i]);
            } else if ("-i".equals(command[i]) && i + 1 < command.length) {
                if (video == null) {
                    video = command[i + 1];
                }
                i++;
            } else if ("-c".equals(command[i])) {
                i++;
            } else {
                out = command[i];
            }
        }
        int ret = video != null && out != null ? writemp4(video, out, fps) : -1;
        ExecuteListener l = listener;
        if (l != null) {
            if (ret > 0) {
                l.onProgress(1f);
                l.onSuccess();
            } else {
                l.onFailure();
            }
        }
        return ret;
    }

    public static int writemp4Ex(String video, String audio, String videoTs, String audioTs, String mp4, int frameRate) {
        return writemp4(video, mp4, frameRate);
    }

    public static int writemp4ExEx(String video, String audio, String videoTs, String audioTs, String mp4, int frameRate) {
        return writemp4(video, mp4, frameRate);
    }

    // Returns the number of frames written, or -1.
    static int writemp4(String videoPath, String mp4Path, int frameRate) {
        try {
            File in = new File(videoPath);
            byte[] stream = new byte[(int) in.length()];
            FileInputStream fis = new FileInputStream(in);
            int off = 0;
            while (off < stream.length) {
                int n = fis.read(stream, off, stream.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            fis.close();
            List<byte[]> frames = splitAccessUnits(stream);
            if (frames.isEmpty()) {
                return -1;
            }
            int fps = frameRate > 0 ? frameRate : 25;
            SeekableByteChannel ch = NIOUtils.writableChannel(new File(mp4Path));
            try {
                MP4Muxer muxer = MP4Muxer.createMP4MuxerToChannel(ch);
                int[] size = pictureSize(frames.get(0));
                MuxerTrack track = muxer.addVideoTrack(Codec.H264,
                        VideoCodecMeta.createSimpleVideoCodecMeta(new Size(size[0], size[1]), ColorSpace.YUV420J));
                for (int i = 0; i < frames.size(); i++) {
                    byte[] f = frames.get(i);
                    boolean key = hasNal(f, 5);
                    track.addFrame(Packet.createPacket(ByteBuffer.wrap(f), i, fps, 1, i,
                            key ? Packet.FrameType.KEY : Packet.FrameType.INTER, null));
                }
                muxer.finish();
            } finally {
                ch.close();
            }
            return frames.size();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    // An access unit starts at an SPS, or at a slice NAL that does not follow an SPS/PPS/SEI.
    static List<byte[]> splitAccessUnits(byte[] s) {
        List<Integer> starts = new ArrayList<>();
        boolean inHeader = false;
        for (int i = 0; i + 4 < s.length; i++) {
            if (s[i] == 0 && s[i + 1] == 0 && s[i + 2] == 0 && s[i + 3] == 1) {
                int type = s[i + 4] & 31;
                if (type == 7 || type == 8 || type == 6) {
                    if (!inHeader) {
                        starts.add(i);
                    }
                    inHeader = true;
                } else if (type == 1 || type == 5) {
                    if (!inHeader) {
                        starts.add(i);
                    }
                    inHeader = false;
                }
                i += 3;
            }
        }
        List<byte[]> frames = new ArrayList<>();
        for (int k = 0; k < starts.size(); k++) {
            int a = starts.get(k);
            int b = k + 1 < starts.size() ? starts.get(k + 1) : s.length;
            byte[] f = new byte[b - a];
            System.arraycopy(s, a, f, 0, f.length);
            frames.add(f);
        }
        return frames;
    }

    static boolean hasNal(byte[] f, int type) {
        for (int i = 0; i + 4 < f.length; i++) {
            if (f[i] == 0 && f[i + 1] == 0 && f[i + 2] == 0 && f[i + 3] == 1 && (f[i + 4] & 31) == type) {
                return true;
            }
        }
        return false;
    }

    // Width and height from the SPS of the first access unit.
    static int[] pictureSize(byte[] f) {
        try {
            for (int i = 0; i + 4 < f.length; i++) {
                if (f[i] == 0 && f[i + 1] == 0 && f[i + 2] == 0 && f[i + 3] == 1 && (f[i + 4] & 31) == 7) {
                    int end = i + 5;
                    while (end + 3 < f.length && !(f[end] == 0 && f[end + 1] == 0 && f[end + 2] == 0 && f[end + 3] == 1)) {
                        end++;
                    }
                    org.jcodec.codecs.h264.io.model.SeqParameterSet sps = org.jcodec.codecs.h264.io.model.SeqParameterSet
                            .read(ByteBuffer.wrap(f, i + 5, (end + 3 < f.length ? end : f.length) - i - 5));
                    return new int[]{(sps.picWidthInMbsMinus1 + 1) * 16, (sps.picHeightInMapUnitsMinus1 + 1) * 16};
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new int[]{352, 288};
    }
}
