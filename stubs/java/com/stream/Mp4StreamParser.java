package com.stream;

import com.Player.Source.Date_Time;
import com.Player.Source.TMp4FileInfo;
import com.Player.Source.TSourceFrame;

import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Size;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Stand-in for the vendor's native MP4 reader (com.stream.Mp4StreamParser). Called members only,
 * under the short names its callers use. It opens a local MP4 file with org.jcodec's MP4Demuxer and
 * hands out its H.264 video samples one at a time as Annex-B frames (SPS/PPS before key frames).
 * The file has no audio track here, so audio reads come back empty.
 */
public class Mp4StreamParser {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_END = 4;

    private SeekableByteChannel channel;
    private DemuxerTrack track;
    private int frameRate = 25;
    private int frameCount;
    private int frameIndex;
    private int width;
    private int height;
    private int speed;
    private int state = STATE_IDLE;
    private boolean paused;
    private long playStart;
    private int startIndex;

    public TMp4FileInfo getMp4FileInfo(String path) {
        Mp4StreamParser parser = new Mp4StreamParser();
        if (parser.l(path, 0, null, null, 0, 0) <= 0) {
            return null;
        }
        TMp4FileInfo info = new TMp4FileInfo();
        info.frameCount = parser.frameCount;
        info.frameRate = parser.frameRate;
        info.duration = parser.frameRate > 0 ? parser.frameCount * 1000 / parser.frameRate : 0;
        info.width = parser.width;
        info.height = parser.height;
        parser.a();
        return info;
    }

    // Prepare: opens the file; 1 on success, -1 if it can't be read as MP4 with a video track.
    public int l(String url, int startTime, String user, String password, int channelNo, int mode) {
        try {
            a();
            channel = NIOUtils.readableChannel(new File(url));
            MP4Demuxer demuxer = MP4Demuxer.createMP4Demuxer(channel);
            track = demuxer.getVideoTrack();
            if (track == null) {
                a();
                return -1;
            }
            DemuxerTrackMeta meta = track.getMeta();
            frameCount = meta.getTotalFrames();
            if (meta.getTotalDuration() > 0) {
                frameRate = (int) Math.round(frameCount / meta.getTotalDuration());
            }
            Size size = meta.getVideoCodecMeta() != null ? meta.getVideoCodecMeta().getSize() : null;
            if (size != null) {
                width = size.getWidth();
                height = size.getHeight();
            }
            frameIndex = 0;
            if (startTime > 0) {
                seekFrame(startTime * frameRate);
            }
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            a();
            return -1;
        }
    }

    // Play.
    public int k() {
        if (track == null) {
            return -1;
        }
        state = STATE_PLAYING;
        restartClock();
        return 1;
    }

    // Next video frame, written at the start of the buffer; iLen 0 when there is none.
    public synchronized TSourceFrame g(ByteBuffer buffer) {
        TSourceFrame frame = new TSourceFrame();
        if (track == null || state != STATE_PLAYING || paused) {
            return frame;
        }
        int fps = speed > 0 ? speed : frameRate;
        if (frameIndex - startIndex > (now() - playStart) * fps / 1000) {
            return frame;
        }
        try {
            Packet packet = track.nextFrame();
            if (packet == null) {
                state = STATE_END;
                return frame;
            }
            ByteBuffer data = packet.getData();
            ByteBuffer d = data.duplicate();
            int len = Math.min(d.remaining(), buffer.capacity());
            d.limit(d.position() + len);
            buffer.position(0);
            buffer.put(d);
            frame.iLen = len;
            frame.Framekind = packet.isKeyFrame() ? 1 : 0;
            frame.EncodeType = 1;
            frame.iPTS = frameRate > 0 ? frameIndex * 1000 / frameRate : 0;
            frame.dwPlayPos = frame.iPTS / 1000;
            frame.iVideoWidth = width;
            frame.iVideoHeight = height;
            frameIndex++;
            if (frameIndex >= frameCount) {
                state = STATE_END;
            }
        } catch (Exception e) {
            e.printStackTrace();
            state = STATE_END;
        }
        return frame;
    }

    // Next audio frame: none in these files.
    public TSourceFrame f(ByteBuffer buffer) {
        return new TSourceFrame();
    }

    // Play state.
    public int h() {
        return state;
    }

    // Play speed (frame rate); returns the one in use.
    public int b(int speed) {
        this.speed = speed;
        restartClock();
        return speed;
    }

    // Wall time, as the native reader keeps it (not the app's test clock).
    private static long now() {
        return java.time.Clock.systemUTC().millis();
    }

    // Frames are handed out at the play frame rate, counted from now.
    private void restartClock() {
        playStart = now();
        startIndex = frameIndex;
    }

    // Frames read so far.
    public int c() {
        return frameIndex;
    }

    // Channels (video tracks) in the file.
    public int d() {
        return track != null ? 1 : 0;
    }

    // Frames still to read.
    public int i() {
        return Math.max(0, frameCount - frameIndex);
    }

    // Stop playing.
    public void j() {
        state = STATE_IDLE;
    }

    // Pause: no frames until n().
    public void m() {
        paused = true;
    }

    // Goes on after a pause.
    public void n() {
        if (paused) {
            paused = false;
            restartClock();
        }
    }

    // Seek to a time of the file (hour, minute, second).
    public void o(Date_Time time) {
        seekFrame(((time.hour * 60 + time.minute) * 60 + time.second) * frameRate);
    }

    // Display area and channel parameters: no display in this reader.
    public void q(int a, int b, int channelNo) {
    }

    public void r(int a, int b, int channelNo) {
    }

    // Stop.
    public void s() {
        state = STATE_IDLE;
    }

    // Release the file.
    public void a() {
        try {
            if (channel != null) {
                channel.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        channel = null;
        track = null;
    }

    private void seekFrame(int frame) {
        try {
            if (track instanceof org.jcodec.common.SeekableDemuxerTrack) {
                ((org.jcodec.common.SeekableDemuxerTrack) track).gotoFrame(frame);
                frameIndex = frame;
                restartClock();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
