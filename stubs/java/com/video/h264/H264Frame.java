package com.video.h264;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import app.nordavex.Mp4Recorder;
import app.player.DevicePlayer;

import com.Player.Source.TSourceFrame;

import org.jcodec.codecs.h264.H264Decoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

/**
 * Stand-in for the vendor's H.264 play engine (com.video.h264.H264Frame, native in the real SDK).
 * Called members only. Once the player's source is connected it pulls frames from the player
 * (DevicePlayer.readSourceFrame), counts them, marks the player ready to play at the first frame,
 * tells the player's FrameCallback, records them with app.nordavex.Mp4Recorder while the player is
 * recording, and saves a snapshot JPEG when one is requested. Pixels are only decoded
 * (org.jcodec H264Decoder) for a snapshot or a bound ImageView.
 */
public class H264Frame {
    public Mp4Recorder recorder;
    public int seekSeconds;

    private DevicePlayer player;
    private ImageView view;
    private ImageView secondView;
    private DecoderConfig config;
    private volatile boolean running;
    private Thread worker;
    private volatile int decodeCount;
    private volatile int width;
    private volatile int height;
    private volatile long timestamp;
    private int lastPts = -1;
    private int streamFps;
    private long startTime;
    private boolean audioOn;
    private String recordPath;
    private H264Decoder h264Decoder;
    private Picture picture;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void bindView(DevicePlayer player, ImageView view) {
        this.player = player;
        this.view = view;
    }

    public void bindViews(DevicePlayer player, ImageView view, ImageView secondView) {
        bindView(player, view);
        this.secondView = secondView;
    }

    public void setDecoderConfig(DecoderConfig config) {
        this.config = config;
    }

    public synchronized void onConnected() {
        if (running || player == null) {
            return;
        }
        running = true;
        startTime = System.currentTimeMillis();
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                pump();
            }
        }, "H264Frame");
        worker.start();
    }

    private void pump() {
        while (running) {
            TSourceFrame frame;
            try {
                frame = player.readSourceFrame();
            } catch (RuntimeException e) {
                return;
            }
            if (frame == null || frame.iData == null || frame.iLen <= 0) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return;
                }
                continue;
            }
            onFrame(frame);
        }
    }

    private void onFrame(TSourceFrame frame) {
        decodeCount++;
        if (frame.iVideoWidth > 0) {
            width = frame.iVideoWidth;
            height = frame.iVideoHeight;
        }
        // a recording's frame carries its wall-clock second in dwPlayPos
        timestamp = frame.dwPlayPos > frame.iPTS ? frame.dwPlayPos * 1000L : frame.iPTS;
        if (lastPts >= 0 && frame.iPTS > lastPts) {
            streamFps = Math.round(1000f / (frame.iPTS - lastPts));
        }
        lastPts = frame.iPTS;
        player.readyToPlay = true;
        record(frame);
        boolean snapshot = player.isSnapshotRequested();
        if (snapshot || view != null) {
            decode(frame);
        }
        if (snapshot && picture != null) {
            player.setSnapshotRequested(false);
            saveSnapshot();
        }
        if (player.dataListener != null) {
            player.dataListener.onFrameReceived(player, this);
        }
    }

    private void record(TSourceFrame frame) {
        try {
            if (player.isRecording()) {
                if (recorder == null) {
                    if (frame.Framekind != 1) {
                        return;
                    }
                    Mp4Recorder r = new Mp4Recorder();
                    if (!r.createTempFiles(player.context)) {
                        return;
                    }
                    int fps = streamFps > 0 ? streamFps : player.getFrameRate();
                    r.setFrameRate(fps);
                    new File(player.recordDir).mkdirs();
                    String name = player.extraInfo != null ? player.extraInfo : "";
                    recordPath = player.recordDir + System.currentTimeMillis() + name + "_fps" + fps + ".mp4";
                    recorder = r;
                }
                byte[] data = new byte[frame.iLen];
                System.arraycopy(frame.iData, 0, data, 0, frame.iLen);
                recorder.writeVideoFrame(data);
            } else if (recorder != null) {
                stopRecording();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopRecording() {
        Mp4Recorder r = recorder;
        recorder = null;
        final boolean done = r.finishMux(recordPath);
        final String path = recordPath;
        final com.Player.Source.StatusListener listener = player.statusListener;
        if (listener != null) {
            // the app shows its messages from this callback: it comes on the main thread
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSnapshot(done, path);
                }
            });
        }
    }

    private void decode(TSourceFrame frame) {
        try {
            if (h264Decoder == null) {
                h264Decoder = new H264Decoder();
            }
            int w = width > 0 ? width : 1920;
            int h = height > 0 ? height : 1088;
            if (picture == null || picture.getWidth() < w) {
                picture = Picture.create((w + 15) & ~15, (h + 15) & ~15, ColorSpace.YUV420J);
            }
            Picture out = h264Decoder.decodeFrame(ByteBuffer.wrap(frame.iData, 0, frame.iLen), picture.getData());
            if (out == null) {
                return;
            }
            if (view != null) {
                final Bitmap bitmap = toBitmap(out);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageBitmap(bitmap);
                        if (secondView != null) {
                            secondView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Bitmap toBitmap(Picture pic) {
        int w = pic.getCrop() == null ? pic.getWidth() : pic.getCroppedWidth();
        int h = pic.getCrop() == null ? pic.getHeight() : pic.getCroppedHeight();
        byte[] y = pic.getPlaneData(0);
        byte[] u = pic.getPlaneData(1);
        byte[] v = pic.getPlaneData(2);
        int stride = pic.getPlaneWidth(0);
        int[] argb = new int[w * h];
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                int yy = y[j * stride + i] + 128;
                int uu = u[(j / 2) * (stride / 2) + i / 2];
                int vv = v[(j / 2) * (stride / 2) + i / 2];
                int r = clamp(yy + (int) (1.402f * vv));
                int g = clamp(yy - (int) (0.344f * uu + 0.714f * vv));
                int b = clamp(yy + (int) (1.772f * uu));
                argb[j * w + i] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int c) {
        return c < 0 ? 0 : (c > 255 ? 255 : c);
    }

    private void saveSnapshot() {
        try {
            Bitmap bitmap = toBitmap(picture);
            new File(player.snapshotDir).mkdirs();
            String name = player.remotePath != null && player.remotePath.length() > 0
                    ? player.remotePath : System.currentTimeMillis() + ".jpg";
            FileOutputStream out = new FileOutputStream(player.snapshotDir + name);
            bitmap.compress(Bitmap.CompressFormat.JPEG, DevicePlayer.defaultQuality, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void release() {
        running = false;
        if (worker != null && worker != Thread.currentThread()) {
            try {
                worker.join(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        worker = null;
        if (recorder != null) {
            stopRecording();
        }
    }

    public void startAudio() {
        audioOn = true;
    }

    public void stopAudio() {
        audioOn = false;
    }

    // Seconds since the stream started to play.
    public int getPlayTime() {
        return startTime == 0 ? 0 : (int) ((System.currentTimeMillis() - startTime) / 1000);
    }

    public int getVideoWidth() {
        return width;
    }

    public int getDecodeCount() {
        return decodeCount;
    }

    // 1 while frames have arrived, 0 before.
    public int getDecodeState() {
        return decodeCount > 0 ? 1 : 0;
    }

    public int getDecodeFps() {
        int seconds = getPlayTime();
        return seconds > 0 ? decodeCount / seconds : decodeCount;
    }

    // Time of the last frame, in seconds: the device's clock time for a device stream, the position in a file.
    public long getTimestamp() {
        return timestamp / 1000;
    }

    public void seekTo(int ms) {
        timestamp = ms;
    }
}
