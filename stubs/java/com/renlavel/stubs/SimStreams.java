package com.renlavel.stubs;

import com.Player.Source.TDateTime;
import com.Player.Source.TDevNodeInfor;
import com.Player.Source.TMediaFrameInfo;
import com.Player.Source.TSourceFrame;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.common.VideoEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the media side of the vendor's native library (libHztsXvrProtocol): the camera
 * handles the app opens on a device channel, the live H.264 stream each one plays, and the download
 * of a recording. Frames are real H.264 (org.jcodec H264Encoder), made from the stream's own state
 * (device, channel, stream, frame number), a key frame each second, at the stream's frame rate.
 * ShadowHztsXvrProtocol routes the camera natives here. reset() forgets every handle.
 */
public class SimStreams {
    public static final int FPS = 25;
    public static final int RECORD_FPS = 10;
    public static final int STATE_CONNECTED = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_DISCONNECTED = 3;

    static final Map<Long, Camera> cameras = new HashMap<>();
    static long nextHandle = 0x5000;

    public static class Camera {
        final String device;
        final String user;
        final String password;
        final int channel;
        int stream;
        int state;
        boolean connected;
        boolean playing;
        long playStart;
        long timeStart;
        int frameNo;
        int fps = FPS;
        int lastFrame = -1;
        long pausedAt;
        boolean forceKey;
        int talkMode;
        long talkBytes;
        Encoder encoder;
        Download download;

        Camera(String device, String user, String password, int channel, int stream) {
            this.device = device;
            this.user = user;
            this.password = password;
            this.channel = channel;
            this.stream = stream;
        }
    }

    // H.264 encoder of one picture size; pictures differ by seed and frame number.
    static class Encoder {
        final H264Encoder encoder = H264Encoder.createH264Encoder();
        final int width;
        final int height;
        final int seed;

        Encoder(int width, int height, int seed, int keyInterval) {
            this.width = width;
            this.height = height;
            this.seed = seed;
            encoder.setKeyInterval(keyInterval);
        }

        VideoEncoder.EncodedFrame encode(int frameNo) {
            Picture p = picture(frameNo);
            return encoder.encodeFrame(p, ByteBuffer.allocate(encoder.estimateBufferSize(p)));
        }

        ByteBuffer encodeKey(int frameNo) {
            Picture p = picture(frameNo);
            return encoder.encodeIDRFrame(p, ByteBuffer.allocate(encoder.estimateBufferSize(p)));
        }

        Picture picture(int frameNo) {
            Picture p = Picture.create(width, height, ColorSpace.YUV420J);
            byte[][] d = p.getData();
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    d[0][y * width + x] = (byte) (((x + y + frameNo * 3 + seed) & 127) - 64);
                }
            }
            for (int i = 0; i < d[1].length; i++) {
                d[1][i] = (byte) ((seed & 63) - 32);
                d[2][i] = (byte) (((seed >> 6) & 63) - 32);
            }
            return p;
        }
    }

    // A recording being downloaded: its frames are encoded as they are read.
    static class Download {
        final int handle;
        final int total;
        final Encoder encoder;
        int sent;

        Download(int handle, int total, Encoder encoder) {
            this.handle = handle;
            this.total = total;
            this.encoder = encoder;
        }
    }

    public static synchronized void reset() {
        cameras.clear();
        ptzLog.clear();
        // handles are not reused: a player left over from an earlier test never reads this test's cameras
    }

    public static synchronized long create(String device, String user, String password, int channel, int stream) {
        if (device == null || device.length() == 0 || !ShadowHztsXvrProtocol.hasChannel(device, channel)) {
            return 0;
        }
        long handle = nextHandle++;
        cameras.put(handle, new Camera(device, user, password, channel, stream));
        return handle;
    }

    static synchronized Camera get(long handle) {
        return cameras.get(handle);
    }

    public static synchronized int destroy(long handle) {
        return cameras.remove(handle) != null ? 0 : -1;
    }

    // > 0 when the device lets the user in; -102 for a wrong user or password.
    public static synchronized int connect(long handle) {
        Camera c = get(handle);
        if (c == null) {
            return -1;
        }
        if (!ShadowHztsXvrProtocol.checkLogin(c.device, c.user, c.password)) {
            c.state = STATE_DISCONNECTED;
            return -102;
        }
        c.connected = true;
        c.state = STATE_CONNECTED;
        return 1;
    }

    public static synchronized int disconnect(long handle) {
        Camera c = get(handle);
        if (c == null) {
            return -1;
        }
        c.connected = false;
        c.playing = false;
        c.state = STATE_DISCONNECTED;
        return 0;
    }

    public static synchronized int play(long handle, int stream) {
        Camera c = get(handle);
        if (c == null || !c.connected) {
            return -1;
        }
        c.stream = stream;
        c.playing = true;
        c.state = STATE_PLAYING;
        c.playStart = System.currentTimeMillis();
        c.timeStart = c.playStart;
        c.pausedAt = 0;
        c.frameNo = 0;
        c.fps = FPS;
        c.lastFrame = -1;
        c.encoder = null;
        return 0;
    }

    // Plays back what the channel recorded in the time range; 0, or -1 when nothing was recorded there.
    public static synchronized int playbackByTime(long handle, TDateTime start, TDateTime end, int stream) {
        Camera c = get(handle);
        if (c == null || !c.connected) {
            return -1;
        }
        int seconds = ShadowHztsXvrProtocol.recordingSeconds(c.device, c.channel, null, start, end);
        if (seconds <= 0) {
            return -1;
        }
        play(handle, stream);
        c.timeStart = Math.max(ShadowHztsXvrProtocol.millis(start), ShadowHztsXvrProtocol.recordingStart(c.device, c.channel, start));
        c.fps = RECORD_FPS;
        c.lastFrame = seconds * RECORD_FPS;
        c.encoder = new Encoder(64, 48, ((c.device.hashCode() & 0x3ff) * 8 + c.channel) ^ (start.iHour * 60 + start.iMinute), RECORD_FPS);
        return 0;
    }

    // 0 or 2 pause, 1 goes on, 4 moves a playback to the given second.
    public static synchronized int playControl(long handle, int ctrl, int value) {
        Camera c = get(handle);
        if (c == null || !c.playing) {
            return -1;
        }
        long now = System.currentTimeMillis();
        if ((ctrl == 0 || ctrl == 2) && c.pausedAt == 0) {
            c.pausedAt = now;
        } else if (ctrl == 1 && c.pausedAt != 0) {
            c.playStart += now - c.pausedAt;
            c.pausedAt = 0;
        } else if (ctrl == 4 && c.lastFrame >= 0) {
            c.frameNo = Math.min(value * c.fps, c.lastFrame);
            c.playStart = (c.pausedAt != 0 ? c.pausedAt : now) - c.frameNo * 1000L / c.fps;
            c.forceKey = true;
        }
        return 0;
    }

    // 1 playing, 2 paused, 0 not playing.
    public static synchronized int playState(long handle) {
        Camera c = get(handle);
        if (c == null || !c.playing) {
            return 0;
        }
        return c.pausedAt != 0 ? 2 : 1;
    }

    public static synchronized int stop(long handle) {
        Camera c = get(handle);
        if (c == null) {
            return -1;
        }
        c.playing = false;
        if (c.connected) {
            c.state = STATE_CONNECTED;
        }
        return 0;
    }

    public static synchronized int state(long handle) {
        Camera c = get(handle);
        return c == null ? -201 : c.state;
    }

    public static synchronized int switchChannel(long handle, int stream) {
        Camera c = get(handle);
        if (c == null || !c.playing) {
            return -1;
        }
        return play(handle, stream);
    }

    // Frames the stream has produced by now and not yet handed out.
    public static synchronized int framesLeft(long handle) {
        Camera c = get(handle);
        if (c == null || !c.playing) {
            return 0;
        }
        long due = ((c.pausedAt != 0 ? c.pausedAt : System.currentTimeMillis()) - c.playStart) * c.fps / 1000 + 1;
        if (c.lastFrame >= 0) {
            due = Math.min(due, c.lastFrame);
        }
        return (int) Math.max(0, due - c.frameNo);
    }

    // Next live video frame into byteData, or null when none is due yet.
    public static synchronized TSourceFrame nextVideoFrame(long handle, byte[] byteData, TSourceFrame frame) {
        Camera c = get(handle);
        if (c == null || !c.playing || framesLeft(handle) == 0) {
            return null;
        }
        if (c.encoder == null) {
            int w = c.stream == 0 ? 128 : 64;
            int h = c.stream == 0 ? 96 : 48;
            c.encoder = new Encoder(w, h, (c.device.hashCode() & 0x3ff) * 8 + c.channel, FPS);
        }
        boolean key = c.forceKey;
        c.forceKey = false;
        VideoEncoder.EncodedFrame ef = key ? null : c.encoder.encode(c.frameNo);
        ByteBuffer data = key ? c.encoder.encodeKey(c.frameNo) : ef.getData();
        int len = Math.min(data.remaining(), byteData.length);
        data.duplicate().get(byteData, 0, len);
        TSourceFrame f = frame != null ? frame : new TSourceFrame();
        f.iLen = len;
        f.iPTS = c.frameNo * 1000 / c.fps;
        // the device's clock second of the frame: now for a live stream, the recorded time for a playback
        f.dwPlayPos = (int) ((c.timeStart + c.frameNo * 1000L / c.fps) / 1000);
        f.Framekind = key || ef.isKeyFrame() ? 1 : 0;
        f.EncodeType = 1;
        f.iVideoWidth = c.encoder.width;
        f.iVideoHeight = c.encoder.height;
        c.frameNo++;
        return f;
    }

    // PTZ: the commands each channel's camera took, in order (0 ends a move).
    static final Map<String, List<Integer>> ptzLog = new HashMap<>();

    public static synchronized int ptz(long handle, int command) {
        Camera c = get(handle);
        if (c == null || !c.connected) {
            return -1;
        }
        String key = c.device + "/" + c.channel;
        if (!ptzLog.containsKey(key)) {
            ptzLog.put(key, new ArrayList<Integer>());
        }
        ptzLog.get(key).add(command);
        return 0;
    }

    public static synchronized List<Integer> ptzCommands(String device, int channel) {
        List<Integer> log = ptzLog.get(device + "/" + channel);
        return log == null ? new ArrayList<Integer>() : new ArrayList<Integer>(log);
    }

    // Talk (push-to-talk audio to the device): 1 when the talk channel is open.
    public static synchronized int startTalk(long handle, int protocolType) {
        Camera c = get(handle);
        if (c == null || !c.connected) {
            return -1;
        }
        c.talkMode = protocolType;
        c.talkBytes = 0;
        return 1;
    }

    public static synchronized int sendTalkData(long handle, int size) {
        Camera c = get(handle);
        if (c == null || c.talkMode == 0) {
            return -1;
        }
        c.talkBytes += size;
        return size;
    }

    // whether a camera of the device's channel has its talk channel open
    public static synchronized boolean isTalking(String device, int channel) {
        for (Camera c : cameras.values()) {
            if (c.device.equals(device) && c.channel == channel && c.talkMode != 0) {
                return true;
            }
        }
        return false;
    }

    public static synchronized int stopTalk(long handle) {
        Camera c = get(handle);
        if (c == null || c.talkMode == 0) {
            return -1;
        }
        c.talkMode = 0;
        return 0;
    }

    // The next live frame will be a key frame.
    public static synchronized int forceKeyFrame(long handle) {
        Camera c = get(handle);
        if (c == null || !c.playing) {
            return -1;
        }
        c.forceKey = true;
        return 0;
    }

    public static synchronized int queryChInfo(long handle, TDevNodeInfor info) {
        Camera c = get(handle);
        if (c == null || info == null) {
            return -1;
        }
        info.iChNo = c.channel;
        info.streamtype = c.stream;
        return 0;
    }

    // Starts the download of a recording of the camera's channel; the handle, 0 when there is no such recording.
    public static synchronized int startDownload(long handle, String fileName, TDateTime start, TDateTime end) {
        Camera c = get(handle);
        if (c == null || !c.connected) {
            return -111;
        }
        int seconds = ShadowHztsXvrProtocol.recordingSeconds(c.device, c.channel, fileName, start, end);
        if (seconds <= 0) {
            return 0;
        }
        int seed = ((fileName != null ? fileName.hashCode() : 0) & 0x3ff) * 8 + c.channel;
        c.download = new Download((int) (handle & 0xffff) + 1, seconds * RECORD_FPS, new Encoder(64, 48, seed, RECORD_FPS));
        return c.download.handle;
    }

    public static synchronized byte[] downloadFrame(long handle, int downHandle, TMediaFrameInfo info) {
        Camera c = get(handle);
        if (c == null || c.download == null || c.download.handle != downHandle) {
            return null;
        }
        Download d = c.download;
        if (d.sent >= d.total) {
            info.dataLength = 0;
            info.downOver = 1;
            return null;
        }
        ByteBuffer data = d.encoder.encode(d.sent).getData();
        byte[] bytes = new byte[data.remaining()];
        data.duplicate().get(bytes);
        d.sent++;
        info.dataLength = bytes.length;
        info.downOver = d.sent >= d.total ? 1 : 0;
        return bytes;
    }

    public static synchronized int downloadPercent(long handle, int downHandle) {
        Camera c = get(handle);
        if (c == null || c.download == null || c.download.handle != downHandle) {
            return -1;
        }
        return c.download.sent * 100 / c.download.total;
    }

    public static synchronized int stopDownload(long handle, int downHandle) {
        Camera c = get(handle);
        if (c == null || c.download == null || c.download.handle != downHandle) {
            return -1;
        }
        c.download = null;
        return 0;
    }
}
