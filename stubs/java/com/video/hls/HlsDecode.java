package com.video.hls;

import app.player.DevicePlayer;

import com.Player.Source.HlsMediaInfo;
import com.Player.Source.TSourceFrame;

import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.Packet;
import org.jcodec.containers.mps.MPEGDemuxer;
import org.jcodec.containers.mps.MPSDemuxer;
import org.jcodec.containers.mps.MTSDemuxer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vendor's native HLS player (com.video.hls.HlsDecode) used by HlsSource for cloud
 * recordings. Called members only. It reads the .m3u8 playlist (http(s) URL or local file), then
 * each MPEG-TS segment it lists, and hands out the H.264 video frames of the segments in order,
 * demuxed with org.jcodec's MTSDemuxer/MPSDemuxer. No audio is decoded.
 */
public class HlsDecode {
    private final List<String> segments = new ArrayList<>();
    private final List<Integer> segmentSeconds = new ArrayList<>();
    private final HlsMediaInfo mediaInfo = new HlsMediaInfo();
    private int segmentIndex = -1;
    private MPEGDemuxer.MPEGDemuxerTrack track;
    private long handle;
    private int position;
    private long firstPts = -1;

    public static HlsDecode create(DevicePlayer listener, String url) {
        HlsDecode decode = new HlsDecode();
        decode.open(url);
        return decode;
    }

    private void open(String url) {
        try {
            String playlist = new String(read(url), "UTF-8");
            int seconds = 0;
            for (String line : playlist.split("\n")) {
                line = line.trim();
                if (line.startsWith("#EXTINF:")) {
                    String v = line.substring(8).split(",")[0];
                    seconds = (int) Math.ceil(Double.parseDouble(v));
                } else if (line.length() > 0 && !line.startsWith("#")) {
                    segments.add(resolve(url, line));
                    segmentSeconds.add(seconds);
                    mediaInfo.iMediaTime += seconds;
                }
            }
            mediaInfo.bHaveVideo = !segments.isEmpty();
            mediaInfo.iRet = segments.isEmpty() ? 1 : 0;
            handle = segments.isEmpty() ? 0 : System.identityHashCode(this);
        } catch (Exception e) {
            e.printStackTrace();
            mediaInfo.iRet = 1;
            handle = 0;
        }
    }

    private static String resolve(String base, String ref) {
        if (ref.contains("://") || ref.startsWith("/")) {
            return ref;
        }
        int slash = base.lastIndexOf('/');
        return slash < 0 ? ref : base.substring(0, slash + 1) + ref;
    }

    private static byte[] read(String url) throws Exception {
        InputStream in = url.contains("://") ? new URL(url).openStream() : new FileInputStream(new File(url));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[16384];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private boolean nextSegment() throws Exception {
        track = null;
        while (track == null && segmentIndex + 1 < segments.size()) {
            segmentIndex++;
            byte[] ts = read(segments.get(segmentIndex));
            MTSDemuxer mts = new MTSDemuxer(NIOUtils.readableChannel(writeTemp(ts)));
            for (int pid : mts.getPrograms()) {
                MPSDemuxer mps = new MPSDemuxer(mts.getProgram(pid));
                if (!mps.getVideoTracks().isEmpty()) {
                    track = mps.getVideoTracks().get(0);
                    break;
                }
            }
        }
        return track != null;
    }

    private static File writeTemp(byte[] data) throws Exception {
        File f = File.createTempFile("hls", ".ts");
        f.deleteOnExit();
        java.io.FileOutputStream out = new java.io.FileOutputStream(f);
        out.write(data);
        out.close();
        return f;
    }

    public long getHandle() {
        return handle;
    }

    public HlsMediaInfo getMediaInfo() {
        return mediaInfo;
    }

    // Next video frame; null at the end of the playlist.
    public synchronized TSourceFrame getLastFrame() {
        try {
            while (true) {
                if (track == null && !nextSegment()) {
                    return null;
                }
                Packet p = track.nextFrameWithBuffer(ByteBuffer.allocate(1 << 20));
                if (p == null) {
                    track = null;
                    continue;
                }
                ByteBuffer d = p.getData();
                TSourceFrame frame = new TSourceFrame();
                frame.iData = new byte[d.remaining()];
                d.duplicate().get(frame.iData);
                frame.iLen = frame.iData.length;
                frame.EncodeType = 1;
                frame.Framekind = hasIdr(frame.iData) ? 1 : 0;
                long ms = (long) (p.getPtsD() * 1000);
                if (firstPts < 0) {
                    firstPts = ms;
                }
                frame.iPTS = (int) (ms - firstPts);
                position = frame.iPTS / 1000;
                frame.dwPlayPos = position;
                return frame;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean hasIdr(byte[] f) {
        for (int i = 0; i + 3 < f.length; i++) {
            if (f[i] == 0 && f[i + 1] == 0 && f[i + 2] == 1 && (f[i + 3] & 31) == 5) {
                return true;
            }
        }
        return false;
    }

    // Audio frame: the segments are read for video only.
    public TSourceFrame getFrame() {
        return null;
    }

    // Jumps to the segment holding the given second.
    public synchronized void seek(int seconds) {
        int total = 0;
        for (int i = 0; i < segments.size(); i++) {
            if (seconds < total + segmentSeconds.get(i)) {
                segmentIndex = i - 1;
                track = null;
                position = total;
                return;
            }
            total += segmentSeconds.get(i);
        }
    }

    public int getCurrentPosition() {
        return position;
    }
}
