package app.player;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.Player.Source.TMp4FileInfo;
import com.Player.Source.BytesUtils;
import com.stream.Mp4StreamParser;

import java.io.IOException;

public class VideoPlayer {
    private String dataSource;
    private MediaPlayer mediaPlayer;
    private Activity activity;
    private SurfaceView surfaceView;
    private int savedPosition;
    private boolean resumeOnSurface;
    private boolean prepared;
    private int errorCode;
    private int width;
    private int height;
    private MediaMetadataRetriever metadataRetriever;
    public boolean paused = false;
    public int timeBase;
    public boolean looping;
    private int lastPosition;
    public boolean fitScreen;
    public float speed;
    public boolean speedAdjusted;

    public VideoPlayer(Activity activity) {
        this.savedPosition = 0;
        this.resumeOnSurface = false;
        this.looping = false;
        this.lastPosition = 0;
        this.dataSource = "";
        this.fitScreen = true;
        this.speed = 1.0f;
        this.speedAdjusted = true;
        this.metadataRetriever = new MediaMetadataRetriever();
        this.mediaPlayer = new MediaPlayer();
        this.activity = activity;
    }

    private void computeDuration(TMp4FileInfo info, final int timeBase) {
        try {
            this.timeBase = timeBase;
            this.setSpeedByRatio(timeBase);
            final int frameCount = info.frameCount;
            info.duration = (int)(frameCount * 1.0 / timeBase * 1000.0);// 此处视频长度duration转成毫秒使用
            if (info.duration < 1000) {
                info.duration = 1000;
            }
            info.frameRate = timeBase;
        }
        catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
    }

    private void prepareMediaPlayer() {
        this.prepared = false;
        try {
            this.mediaPlayer.reset();
            this.mediaPlayer.setDataSource(this.dataSource);
            this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(final MediaPlayer mediaPlayer) {
                }
            });
            this.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(final MediaPlayer mediaPlayer, final int what, final int extra) {
                    switch (extra) {
                        case -110: {
                            VideoPlayer.this.errorCode = -11;
                            break;
                        }
                        case -1004: {
                            VideoPlayer.this.errorCode = -9;
                            break;
                        }
                        default: {
                            VideoPlayer.this.errorCode = 3;
                            break;
                        }
                    }
                    return false;
                }
            });
            this.mediaPlayer.setLooping(this.looping);
            this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(final MediaPlayer mediaPlayer) {
                }
            });
            this.mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(final MediaPlayer mediaPlayer) {
                }
            });
            this.mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(final MediaPlayer mediaPlayer, final int width, final int height) {
                    if (width != VideoPlayer.this.width || height != VideoPlayer.this.height) {
                        VideoPlayer.this.updateLayout();
                    }
                }
            });
            this.mediaPlayer.setAudioStreamType(3);
            this.mediaPlayer.prepare();
            this.prepared = true;
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public void updateLayout() {
        if (this.width == 0 || this.height == 0) {
            return;
        }
        int videoWidth = this.mediaPlayer.getVideoWidth();
        int videoHeight = this.mediaPlayer.getVideoHeight();
        this.activity.getWindow().clearFlags(1024);
        int width = 0;
        int height = 0;
        if (this.activity.getResources().getConfiguration().orientation == 1) {
            final float max = Math.max(videoWidth / (float)this.width, videoHeight / (float)this.height);
            width = (int)Math.ceil(videoWidth / max);
            height = (int)Math.ceil(videoHeight / max);
        }
        else {
            if (this.fitScreen) {
                this.activity.getWindow().addFlags(1024);
            }
            width = this.activity.getResources().getDisplayMetrics().widthPixels;
            height = this.activity.getResources().getDisplayMetrics().heightPixels;
        }
        final ViewGroup.LayoutParams layoutParams = this.surfaceView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        this.surfaceView.setLayoutParams(layoutParams);
    }

    public Bitmap getCurrentFrame() {
        return this.metadataRetriever.getFrameAtTime(this.getCurrentPosition() * 1000L, 3);
    }

    public int getCurrentPosition() {
        if (this.mediaPlayer != null) {
            final int currentPosition = this.mediaPlayer.getCurrentPosition();
            return this.speedAdjusted ? ((int)(currentPosition / this.speed)) : currentPosition;
        }
        return 0;
    }

    public int getDuration() {
        if (this.mediaPlayer != null) {
            final int int1 = Integer.parseInt(this.metadataRetriever.extractMetadata(9));
            return this.speedAdjusted ? ((int)(int1 / this.speed)) : int1;
        }
        return 0;
    }

    public int setSpeed(final float speed) {
        this.speed = speed;
        if (speed <= 0.0f) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
                    final PlaybackParams playbackParams = this.mediaPlayer.getPlaybackParams();
                    playbackParams.setSpeed(this.speed);
                    this.mediaPlayer.setPlaybackParams(playbackParams);
                    if (this.paused) {
                        this.mediaPlayer.pause();
                    }
                }
                return 1;
            }
            catch (Exception ex) {
                return 0;
            }
        }
        return 0;
    }

    public int setSpeedByRatio(final int n) {
        this.speed = n / (float)this.timeBase;
        return this.setSpeed(this.speed);
    }

    public String getPositionText() {
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.lastPosition = this.mediaPlayer.getCurrentPosition();
            return BytesUtils.formatDuration(this.lastPosition);
        }
        return BytesUtils.formatDuration(0);
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public TMp4FileInfo getMp4FileInfo(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        TMp4FileInfo info = null;
        Mp4StreamParser mp4StreamParser = new Mp4StreamParser();
        info = mp4StreamParser.getMp4FileInfo(s);
        if (info != null) {
            this.computeDuration(info, info.frameRate);
        }
        return info;
    }

    public TMp4FileInfo getMp4FileInfoFromSource() {
        MediaExtractor mediaExtractor = new MediaExtractor();
        try {
            mediaExtractor.setDataSource(this.dataSource);
            for (int trackCount = mediaExtractor.getTrackCount(), i = 0; i < trackCount; ++i) {
                final MediaFormat trackFormat = mediaExtractor.getTrackFormat(i);
                final String string = trackFormat.getString("mime");
                if (string != null && string.startsWith("video/") && trackFormat.containsKey("frame-rate")) {
                    final TMp4FileInfo tMp4FileInfo = new TMp4FileInfo();
                    tMp4FileInfo.frameRate = trackFormat.getInteger("frame-rate");
                    this.computeDuration(tMp4FileInfo, tMp4FileInfo.frameRate);
                    tMp4FileInfo.duration = (int)Math.ceil(trackFormat.getLong("durationUs") / 1000.0);
                    tMp4FileInfo.width = trackFormat.getInteger("width");
                    tMp4FileInfo.height = trackFormat.getInteger("height");
                    return tMp4FileInfo;
                }
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        finally {
            mediaExtractor.release();
        }
        return null;
    }

    public int getPlayerState() {
        if (this.mediaPlayer != null) {
            if (this.mediaPlayer.isPlaying()) {
                return 1;
            }
            if (this.paused) {
                return 6;
            }
        }
        return 0;
    }

    public void attachSurface(final String s, final SurfaceView surfaceView) {
        this.dataSource = s;
        this.surfaceView = surfaceView;
        this.surfaceView.setZOrderOnTop(true);
        this.surfaceView.setZOrderMediaOverlay(true);
        this.surfaceView.getHolder().setFormat(-2);
        this.metadataRetriever.setDataSource(s);
        this.surfaceView.getHolder().removeCallback(this.surfaceCallback);
        this.surfaceView.getHolder().addCallback(this.surfaceCallback);
    }

    public void pause() {
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
            this.paused = true;
        }
    }

    public void resume() {
        if (this.mediaPlayer != null) {
            this.prepareMediaPlayer();
            if (this.prepared) {
                this.mediaPlayer.start();
                this.setSpeed(this.speed);
            }
        }
    }

    public void release() {
        if (this.mediaPlayer != null) {
            this.stopPlayer();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    public void continuePlay() {
        if (this.mediaPlayer != null && this.paused) {
            this.mediaPlayer.start();
            this.paused = false;
            this.setSpeed(this.speed);
        }
    }

    public void seek(final int val) {
        if (val < 0) {
            return;
        }
        if (this.mediaPlayer != null) {
            if (this.speedAdjusted) {
                this.mediaPlayer.seekTo((int)(val * this.speed));
            }
            else {
                this.mediaPlayer.seekTo(val);
            }
        }
    }

    public void setLastPosition(final int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public void stopPlayer() {
        if (this.mediaPlayer != null) {
            try {
                this.mediaPlayer.stop();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(final SurfaceHolder surfaceHolder) {
            if (VideoPlayer.this.mediaPlayer != null) {
                VideoPlayer.this.mediaPlayer.setDisplay(VideoPlayer.this.surfaceView.getHolder());
            }
            if (VideoPlayer.this.activity.getResources().getConfiguration().orientation == 1) {
                VideoPlayer.this.width = VideoPlayer.this.surfaceView.getWidth();
                VideoPlayer.this.height = VideoPlayer.this.surfaceView.getHeight();
            }
            else {
                VideoPlayer.this.width = VideoPlayer.this.surfaceView.getHeight();
                VideoPlayer.this.height = VideoPlayer.this.surfaceView.getWidth();
            }
            VideoPlayer.this.updateLayout();
            if (VideoPlayer.this.mediaPlayer != null && VideoPlayer.this.resumeOnSurface) {
                VideoPlayer.this.prepareMediaPlayer();
                if (VideoPlayer.this.prepared && VideoPlayer.this.getPlayerState() == 0) {
                    VideoPlayer.this.mediaPlayer.start();
                    VideoPlayer.this.setSpeed(VideoPlayer.this.speed);
                }
                if (VideoPlayer.this.prepared && VideoPlayer.this.savedPosition >= 0) {
                    VideoPlayer.this.mediaPlayer.seekTo(VideoPlayer.this.savedPosition);
                }
                VideoPlayer.this.resumeOnSurface = false;
            }
        }

        @Override
        public void surfaceChanged(final SurfaceHolder surfaceHolder, final int n, final int n2, final int n3) {
        }

        @Override
        public void surfaceDestroyed(final SurfaceHolder surfaceHolder) {
            if (VideoPlayer.this.mediaPlayer != null) {
                VideoPlayer.this.savedPosition = VideoPlayer.this.mediaPlayer.getCurrentPosition();
                VideoPlayer.this.mediaPlayer.stop();
                VideoPlayer.this.resumeOnSurface = true;
            }
        }
    };
}
