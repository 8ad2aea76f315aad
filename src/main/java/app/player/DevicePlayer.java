/*
 * Drives one video player against a device session. Each start method creates or reuses a session
 * (CameraController, HlsSource or Mp4PlaybackSource, chosen by playType), binds an H264Frame
 * decoder to the display views and runs the connect step on a new thread. The shared busy flag
 * makes a start return early while another start is in progress. busy is cleared when the thread
 * fails, or when handler2's message, sent on success, reaches its looper thread and calls
 * decoder.onConnected. connectStarted lets only one connect step proceed until stopAll or
 * stopAllAsync resets it, and releasing refuses starts while teardown runs. Most other methods
 * forward to the current session and return a fixed fallback such as -1 when there is none.
 */
package app.player;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.Player.Core.Utils.ControlView;
import com.Player.Core.Utils.StorageUtils;
import com.Player.Core.Utils.auth.AuthCallback;
import com.Player.Source.BytesUtils;
import com.Player.Source.CameraController;
import com.Player.Source.DeviceCapabilityLists;
import com.Player.Source.DeviceInfoProvider;
import com.Player.Source.DeviceSdk;
import com.Player.Source.FileLogger;
import com.Player.Source.FrameCallback;
import com.Player.Source.FrameDataCallback;
import com.Player.Source.FrameRateCounter;
import com.Player.Source.HlsSource;
import com.Player.Source.IndexPredicate;
import com.Player.Source.ItemListener;
import com.Player.Source.Mp4PlaybackSource;
import com.Player.Source.PlayerStateListener;
import com.Player.Source.ProgressListener;
import com.Player.Source.StatusListener;
import com.Player.Source.TAlarmFrame;
import com.Player.Source.TAlarmMotionDetect;
import com.Player.Source.TAlarmProbe;
import com.Player.Source.TCameraParam;
import com.Player.Source.TDateTime;
import com.Player.Source.TDevAlarmEvent;
import com.Player.Source.TDevChannelInfo;
import com.Player.Source.TDevCodec;
import com.Player.Source.TDevNodeInfor;
import com.Player.Source.TDevRecordType;
import com.Player.Source.TDevSnapShot;
import com.Player.Source.TImageColor;
import com.Player.Source.TKeyboardCmd;
import com.Player.Source.TLockControl;
import com.Player.Source.TMediaFrameInfo;
import com.Player.Source.TMp4FileInfo;
import com.Player.Source.TRecFileInfo;
import com.Player.Source.TSourceFrame;
import com.Player.Source.TVideoFile;
import com.video.h264.DecodeCallback;
import com.video.h264.DecoderConfig;
import com.video.h264.H264Frame;
import com.Player.web.request.ConnectInfo;
import com.stream.Mp4StreamParser;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds per-player state that is shared by the caller's thread, the background connect threads and
 * handler2's looper thread. The instance is passed as the callback target to the session's async
 * query, modify and add calls.
 */
public class DevicePlayer {
    /**
     * Key codes for sendKeyCode. With playType 3 and a control view, the codes 0, 9 to 12 and 35
     * to 38 go to the control view instead of the session.
     */
    public static final byte CMD_0 = 0;
    public static final byte CMD_1 = 1;
    public static final byte CMD_10 = 10;
    public static final byte CMD_11 = 11;
    public static final byte CMD_12 = 12;
    public static final byte CMD_13 = 13;
    public static final byte CMD_14 = 14;
    public static final int CMD_20 = 20;
    public static final int CMD_21 = 21;
    public static final byte CMD_35 = 35;
    public static final byte CMD_36 = 36;
    public static final byte CMD_37 = 37;
    public static final byte CMD_38 = 38;
    public static final byte CMD_4 = 4;
    public static final byte CMD_5 = 5;
    public static final byte CMD_6 = 6;
    public static final byte CMD_7 = 7;
    public static final byte CMD_8 = 8;
    public static final byte CMD_9 = 9;
    public static final byte CMD_NONE = 0;
    public static final int PLAY_MODE_0 = 0;
    public static final int PLAY_MODE_1 = 1;
    public static final int PLAY_MODE_2 = 2;
    public static final int PLAY_MODE_3 = 3;
    public static final int PLAY_MODE_4 = 4;
    public static final int PLAY_MODE_5 = 5;
    public static final int PPT_MODE_15 = 15;
    public static final int PPT_MODE_16 = 16;
    public static final int PPT_MODE_23 = 23;
    public static final int PPT_MODE_24 = 24;
    public static final int PPT_MODE_25 = 25;
    public static final int PPT_MODE_26 = 26;
    public static final int PPT_MODE_39 = 39;
    public static final int PPT_MODE_102 = 102;
    public static final int SPEED_0 = 0;
    public static final int SPEED_1 = 1;
    public static final int SPEED_2 = 2;
    public static final int SPEED_3 = 3;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_NONE = -1;
    /**
     * Process-wide defaults. workMode copies defaultMode when each instance is constructed, so a
     * later change to defaultMode only affects players created afterwards.
     */
    public static int defaultMode = 1;
    public static int defaultLevel = 4;
    public static boolean defaultAudioEnabled = true;
    /**
     * Static, so it is shared by every instance; setPlayerCallback replaces it for all players at
     * once.
     */
    public static FrameDataCallback playerCallback;
    public static int defaultRetryCount = 7;
    public static int defaultSpeed = 2;
    public static int defaultQuality = 75;
    public static int defaultInterval = 10;
    public static int connectTimeoutMs = 30000;

    public AuthCallback authCallback;
    /**
     * Set true by startPlay, startPlaybackTask and startSourcePlayback, and cleared at the start
     * of stopAll and stopAllAsync. If it is still true when stopAllAsync's background close ends,
     * the stored retryTask is run on handler's thread.
     */
    public boolean stopRequested;
    /**
     * Set by the first background connect step that gets the session lock. Later connect steps see
     * it and only clear busy, until stopAll or stopAllAsync resets it to false.
     */
    public boolean connectStarted;
    public PlayerEventHandler eventHandler;
    private DecoderConfig decoderConfig;
    /**
     * Re-issues the latest of startPlay, startPlaybackTask or startSourcePlayback with the same
     * arguments. Each of those methods replaces it before doing anything else.
     */
    private RetryTask retryTask;
    public FrameCallback dataListener;
    public ProgressListener eventListener;
    public String deviceAddress;
    TDevCodec codec;
    public TVideoFile videoFile;
    public TDevNodeInfor nodeInfo;
    DeviceInfoProvider recordListener;
    /**
     * Timer created by startProgressTimer; it is null when no progress ramp is running.
     */
    Timer scheduleTimer;
    public StatusListener statusListener;
    /**
     * Created lazily by each start when it is null, and released and set to null by stopAll and
     * stopAllAsync. The connect steps of startTimeRange and startTimeFrame release it but keep the
     * reference.
     */
    public H264Frame decoder;
    private ImageView displayView;
    private ImageView secondaryDisplayView;
    public ControlView controlView;
    public String deviceName;
    public String userName;
    public String userPassword;
    public int channelId;
    PlayerStateListener stateListener;
    public ItemListener playStateListener;
    private boolean running = true;
    /**
     * Current device session. Most start and query methods replace it, and stopAll, stopAllAsync's
     * close thread and closeFile set it to null. The connect threads and the teardown use it as a
     * lock.
     */
    private DeviceSdk session = null;
    public float maxScale = 3.0F;
    /**
     * True while a start is in progress; each start method returns true at once when it is set. It
     * is cleared by handler2, by the background thread on failure, or in a start's catch block.
     */
    private boolean busy = false;
    /**
     * Set by startTimeRange. While it is true, sendCommand returns -1 without reaching the
     * session, so pausePlay and resumePlay only change pausedFlag.
     */
    private boolean rangePlayback = false;
    /**
     * Chooses the mode passed to setPtzSpeed in startPpt and startPptAudio: 3 gives 23, 4 gives
     * 26, 5 gives 20, and 2 or any other value gives 21.
     */
    public int channelIndex = -1;
    public int encodeType = 0;
    public boolean pausedFlag = false;
    public boolean selected = false;
    public boolean enabled = true;
    public boolean stopped = false;
    public int priority = 0;
    public int maxFrameRate = 6;
    public int viewMode = 0;
    public int statusCode = 0;
    public int playLevel = 2;
    public String extraInfo = "";
    public boolean snapshotRequested = false;
    public boolean recording = false;
    public boolean previewMuted = false;
    public boolean displayFlag = false;
    public boolean audioPlaying = false;
    public boolean fullScreen = false;
    public boolean videoOn = false;
    public String remotePath = "";
    public int frameRate = 6;
    /**
     * Stream number passed to the session query, modify and add calls. It is set from the address
     * by setDevice, by setStreamNo, or by a successful switchStream.
     */
    int streamNo = 1;
    public boolean isPlaying = false;
    public int playType = 0;
    public String devPassword = "";
    /**
     * Bitrate window kept by readSourceFrame, made of this and the next three fields: the bytes
     * counted, the last computed value, the window start time (0 means a new window opens on the
     * next read) and the accumulated elapsed time.
     */
    public int frameBytes = 0;
    public int recordBitrate = 0;
    public long windowStartMs = 0L;
    public long windowElapsedMs = 0L;
    /**
     * Handle returned by searchFileCount in setPlayTimeRange; 0 means none is open. readFrame,
     * getFrameBuffer and getRecordState refuse to work until it is non-zero.
     */
    public int mediaHandle = 0;
    public int workMode = DevicePlayer.defaultMode;
    public boolean ready = false;
    private int linkState = 0;
    private boolean debugEnabled = false;
    private boolean overlayEnabled = false;
    public int volume = 100;
    public int versionCode = 0;
    public String versionText = "Unknow";
    public int sampleRate = 8000;
    public int playbackSampleRate = 8000;
    public int audioBufferSize = 640;
    /**
     * Set true when stopAll or stopAllAsync closes a session, and reset by each start. While it is
     * true, getPlayState reports 4, unless releasing is also set.
     */
    public boolean finished = false;
    public boolean autoPlay = true;
    /**
     * True from the moment teardown begins until the session is closed. While it is set, start
     * methods return false and getPlayState returns 7.
     */
    public boolean releasing = false;
    public boolean alarmEnabled = false;
    /**
     * Set when startPlayback's connect succeeds with alarmEnabled. On teardown it triggers one
     * getStreamStatus call on a new thread and is then cleared.
     */
    private boolean alarmStarted = false;
    public boolean pptEnabled = false;
    public boolean autoStop = false;
    public boolean nodeInfoRequested = false;
    public boolean smoothPlayback = true;
    public int displayMode = 0;
    /**
     * Cleared by startLive's connect thread. While it is false, getPlayState turns a session state
     * of 2 into 10, and getSessionMode turns a height of 1 into 5.
     */
    public boolean readyToPlay = false;
    public int bufferTime = 1200;
    public boolean bufferEnabled = false;
    public String lastError = "";
    public FrameRateCounter videoInfo = null;
    public DecodeCallback frameCallback = null;
    public int progressPercent = 0;
    private boolean hasAuthCallback = false;
    public String secondaryPath = "";
    public boolean audioEnabled = true;
    public int bufferSize = 16384;
    public int channelMode = 1;
    /**
     * Starts true; only mute and unmute change it, and they do not touch audioPlaying.
     */
    private boolean muted = true;
    /**
     * Bound to the looper of the thread that constructs the player. stopAllAsync posts the retry
     * here.
     */
    private Handler handler = new Handler();
    /**
     * Receives one empty message from each successful connect step. On its looper thread it calls
     * decoder.onConnected and resets finished when a decoder exists, and always clears busy, so
     * busy stays set until the connect has been handed over.
     */
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (DevicePlayer.this.decoder != null) {
                DevicePlayer.this.decoder.onConnected();
                DevicePlayer.this.finished = false;
                DevicePlayer.this.busy = false;
            }
            DevicePlayer.this.busy = false;
            super.handleMessage(msg);
        }
    };
    public String filePath = "";
    long lastTime = 0L;
    boolean firstFrame = false;
    boolean fileOpened = false;
    public int fileFrameRate = 0;
    /**
     * Cover image path set by setCoverPath. startLive shows it in the display view while
     * connecting, if the file exists.
     */
    private String snapshotPath = "";
    public long lastPlayTime = 0L;
    public Context context;
    public String snapshotDir;
    public String recordDir;

    /**
     * Derives both directories from the app storage root, giving root + "/snapshot/" and root +
     * "/videorecord/".
     */
    public DevicePlayer(Context context) {
        this.context = context;
        this.snapshotDir = getSnapshotDir(context);
        this.recordDir = getRecordDir(context);
    }

    /**
     * playType picks the source in startLive: 0 and 3 use CameraController, 2 uses HlsSource, and
     * any other value uses Mp4PlaybackSource. Type 3 also binds the secondary view.
     */
    public DevicePlayer(Context context, int playType) {
        this.context = context;
        this.playType = playType;
        this.snapshotDir = getSnapshotDir(context);
        this.recordDir = getRecordDir(context);
    }

    /**
     * Leaves context and both directories null; it can only be called from inside this class.
     */
    private DevicePlayer() {
    }

    // File names end in "_fps<N>.mp4" or "_<N>.mp4"; the number is the recording frame rate.
    private void applyFileFrameRate(TMp4FileInfo info, String fileName) {
        // Only the text after the last underscore is read. For "cam_fps25.mp4" with frameCount
        // 100, the digits between "fps" and ".mp4" give 25, so setPlayFrameRate(25) runs and
        // duration becomes 100 / 25 * 1000 = 4000 ms. With frameCount 10, the 400 ms result is
        // raised to the 1000 ms floor.
        if (fileName.contains("_")) {
            String[] parts = fileName.split("_");
            int last = parts.length - 1;
            if (parts[last].startsWith("fps")) {
                try {
                    int fps = Integer.valueOf(parts[last].substring(3, parts[last].indexOf(".mp4")));
                    setPlayFrameRate(fps);
                    int duration = (int) (info.frameCount * 1.0 / fps * 1000.0);
                    info.duration = duration;
                    if (duration < 1000) {
                        info.duration = 1000;
                    }
                    info.frameRate = fps;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (parts.length == 2) {
                try {
                    int fps = Integer.valueOf(parts[last].substring(0, parts[last].indexOf(".mp4")));
                    setPlayFrameRate(fps);
                    int duration = (int) (info.frameCount * 1.0 / fps * 1000.0);
                    info.duration = duration;
                    if (duration < 1000) {
                        info.duration = 1000;
                    }
                    info.frameRate = fps;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void setPlayerCallback(FrameDataCallback callback) {
        playerCallback = callback;
    }

    /**
     * Begins live play on the calling thread and finishes the connect on a new one. It returns
     * true both when it launches and when another start already holds busy, and false only when
     * setup throws. The stats window and lastError are cleared first, so readSourceFrame starts a
     * fresh bitrate measurement.
     */
    private boolean startLive() {
        try {
            if (this.busy) {
                return true;
            }
            this.busy = true;
            this.recordBitrate = 0;
            this.windowElapsedMs = 0L;
            this.windowStartMs = 0L;
            this.finished = false;
            this.lastError = "";
            if (this.decoder == null) {
                this.decoder = new H264Frame();
            }
            // Type 3 draws to two views; every other type uses only the main display view.
            if (this.playType == 3) {
                this.decoder.bindViews(this, this.displayView, this.secondaryDisplayView);
            } else {
                this.decoder.bindView(this, this.displayView);
            }
            this.decoder.setDecoderConfig(this.decoderConfig);
            // Runs only when the cover path is non-empty and the file exists. The bitmap is
            // decoded and set inside the runnable on handler2's looper thread, not on the calling
            // thread.
            if (!TextUtils.isEmpty(this.snapshotPath) && new File(this.snapshotPath).exists() && this.handler2 != null) {
                this.handler2.post(new Runnable() {
                    @Override
                    public void run() {
                        if (DevicePlayer.this.displayView != null) {
                            DevicePlayer.this.displayView.setImageBitmap(BitmapFactory.decodeFile(DevicePlayer.this.snapshotPath));
                        }
                    }
                });
            }
            // Camera sources (types 0 and 3) keep an existing session, while HLS and MP4 sources
            // always get a new one.
            if (this.playType == 0) {
                if (this.session == null) {
                    this.session = new CameraController();
                }
                this.session.queryUpdateAsync(this.deviceAddress, this.streamNo, this);
            } else if (this.playType == 3) {
                if (this.session == null) {
                    this.session = new CameraController();
                }
                this.session.queryUpdateAsync(this.deviceAddress, this.streamNo, this);
            } else if (this.playType == 2) {
                this.session = new HlsSource();
                this.session.queryAsync(this.deviceAddress, this);
            } else {
                this.session = new Mp4PlaybackSource(this.streamNo);
                this.session.queryAsync(this.deviceAddress, this);
            }
            // The connect step runs under the session's lock, so it cannot overlap stopAll's close
            // of the same session. The connectStarted check lets only the first connect after a
            // stop proceed.
            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    DevicePlayer.this.readyToPlay = false;
                    if (DevicePlayer.this.session != null) {
                        synchronized (DevicePlayer.this.session) {
                            if (DevicePlayer.this.connectStarted) {
                                DevicePlayer.this.busy = false;
                                return;
                            }
                            DevicePlayer.this.connectStarted = true;
                            if (DevicePlayer.this.session != null) {
                                // On success: handler2 is signalled, node info is fetched when
                                // nodeInfoRequested is set, and sendCommand(1, 1) is issued unless
                                // the player was paused before connecting. This is the same
                                // command resumePlay sends.
                                boolean ret = DevicePlayer.this.session.enableChannel(DevicePlayer.this.channelMode);
                                StringBuilder sb = new StringBuilder();
                                sb.append(DevicePlayer.this.session.getTimestamp());
                                sb.append("--");
                                sb.append(DevicePlayer.this.deviceAddress);
                                if (ret) {
                                    if (DevicePlayer.this.handler2 != null) {
                                        DevicePlayer.this.handler2.sendMessage(DevicePlayer.this.handler2.obtainMessage());
                                    }
                                    if (DevicePlayer.this.nodeInfoRequested) {
                                        DevicePlayer.this.nodeInfo = DevicePlayer.this.getNodeInfo();
                                    }
                                    if (!DevicePlayer.this.pausedFlag) {
                                        DevicePlayer.this.sendCommand(1, 1);
                                    }
                                } else {
                                    DevicePlayer.this.busy = false;
                                }
                            }
                        }
                    }
                    // busy is cleared here on every path, so a new start can be accepted even
                    // before handler2's message has been handled.
                    DevicePlayer.this.busy = false;
                }
            }).start();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            this.busy = false;
            return false;
        }
    }

    /**
     * Plays a recorded file. It binds the decoder and, for playType 0, points the session at
     * deviceAddress. A new thread then passes videoFile to deleteVideoFile and signals handler2
     * when that returns true. Returns false after launching, and true only when busy was already
     * set.
     */
    private synchronized boolean startFilePlayback(final TVideoFile file) {
        try {
            if (this.busy) {
                return true;
            }
            this.busy = true;
            // videoFile is stored before the releasing check, so it is replaced even when the
            // start is refused.
            this.videoFile = file;
            if (this.releasing) {
                this.busy = false;
                return false;
            }
            this.finished = false;
            if (this.decoder == null) {
                this.decoder = new H264Frame();
            }
            this.decoder.bindView(this, this.displayView);
            this.decoder.setDecoderConfig(this.decoderConfig);
            // Other play types reuse whatever session already exists; if that is null, the thread
            // below only clears busy.
            if (this.playType == 0) {
                if (this.session == null) {
                    this.session = new CameraController();
                }
                this.session.queryUpdateAsync(this.deviceAddress, this.streamNo, this);
            }
            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    if (DevicePlayer.this.session != null) {
                        synchronized (DevicePlayer.this.session) {
                            if (DevicePlayer.this.connectStarted) {
                                DevicePlayer.this.busy = false;
                                return;
                            }
                            DevicePlayer.this.connectStarted = true;
                            if (DevicePlayer.this.session != null) {
                                if (DevicePlayer.this.session.deleteVideoFile(DevicePlayer.this.videoFile)) {
                                    if (DevicePlayer.this.handler2 != null) {
                                        DevicePlayer.this.handler2.sendMessage(DevicePlayer.this.handler2.obtainMessage());
                                    }
                                } else {
                                    DevicePlayer.this.busy = false;
                                }
                            }
                        }
                    }
                    DevicePlayer.this.busy = false;
                }
            }).start();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            this.busy = false;
            return false;
        }
    }

    /**
     * Collects three lists in a fixed order: channels, record types, alarm events. Each phase
     * first sends a query (queryChannel, queryRecordInfo, checkDevice) and ends the whole load on
     * a non-zero result. It then drains the session's iterator until it returns null, storing a
     * copy of each item. The listener receives the lists only when all three phases succeed.
     */
    private void loadDeviceLists(String deviceId, String user) {
        List<TDevChannelInfo> channelInfos = new ArrayList<>();
        List<TDevRecordType> recordTypes = new ArrayList<>();
        List<TDevAlarmEvent> alarmEvents = new ArrayList<>();
        if (queryChannel(user) != 0) {
            return;
        }
        while (true) {
            TDevChannelInfo result = getNextChannel();
            if (result != null) {
                channelInfos.add(TDevChannelInfo.copy(result));
            } else {
                // Runs only after the channel iterator is exhausted; a failure here discards the
                // channels already collected.
                int res = queryRecordInfo(user);
                if (res != 0) {
                    return;
                }
                while (true) {
                    TDevRecordType result2 = getNextRecordType();
                    if (result2 != null) {
                        recordTypes.add(TDevRecordType.copy(result2));
                    } else {
                        // Third phase; a non-zero result drops both lists gathered so far.
                        int res2 = checkDevice(user);
                        if (res2 != 0) {
                            return;
                        }
                        while (true) {
                            TDevAlarmEvent result3 = getNextAlarm();
                            if (result3 != null) {
                                alarmEvents.add(TDevAlarmEvent.copy(result3));
                            } else {
                                // The three lists are handed over together; with no recordListener
                                // they are dropped.
                                DeviceCapabilityLists data = new DeviceCapabilityLists();
                                data.channelInfos = channelInfos;
                                data.alarmEvents = alarmEvents;
                                data.recordTypes = recordTypes;
                                if (this.recordListener != null) {
                                    this.recordListener.fillDeviceLists(deviceId, data);
                                    return;
                                }
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    public static String getSnapshotDir(Context context) {
        return StorageUtils.getAppStorageRoot(context) + "/snapshot/";
    }

    public static String getRecordDir(Context context) {
        return StorageUtils.getAppStorageRoot(context) + "/videorecord/";
    }

    /**
     * Like the other plain forwarders below, returns -1 when there is no session, and otherwise
     * the session's own result.
     */
    public int setCodecInfo(TDevCodec codec) {
        if (this.session != null) {
            return this.session.setCodec(codec);
        }
        return -1;
    }

    public int getOsdState(int mode) {
        if (this.session != null) {
            return this.session.setCodecType(mode);
        }
        return -1;
    }

    /**
     * Sends the command with speed and type both 0, the same call sendPtz makes with explicit
     * values. Exceptions are logged and swallowed.
     */
    public void sendControl(int channel, int cmd) {
        try {
            if (this.session == null) {
                return;
            }
            this.session.setRect(channel, cmd, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFrameCallback(DecodeCallback frameCallback) {
        this.frameCallback = frameCallback;
    }

    public int lockControl(int channel, TLockControl control) {
        if (this.session != null) {
            return this.session.setLockControl(channel, control);
        }
        return -1;
    }

    public int getChannelState(int mode) {
        if (this.session != null) {
            return this.session.getChannelStream(mode);
        }
        return -1;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public void setRecordListener(DeviceInfoProvider recordListener) {
        this.recordListener = recordListener;
    }

    public int setImageColor(TImageColor color) {
        if (this.session != null) {
            return this.session.setImageColor(color);
        }
        return -1;
    }

    public int setDeviceTime(TDateTime time) {
        if (this.session != null) {
            return this.session.setSystemTime(time);
        }
        return -1;
    }

    public void setPlaybackSampleRate(int playbackSampleRate) {
        this.playbackSampleRate = playbackSampleRate;
    }

    public void setControlView(ControlView controlView) {
        this.controlView = controlView;
    }

    /**
     * Also called by startPlayback's connect step when alarms are enabled.
     */
    public int getDeviceState() {
        if (this.session != null) {
            return this.session.getLoginState();
        }
        return -1;
    }

    /**
     * Sends command 1 only while the play state is 2, but clears pausedFlag either way. A player
     * that is still connecting is therefore resumed by startLive's connect step instead.
     */
    public void resumePlay() {
        if (isPlaying()) {
            sendCommand(1, 1);
        }
        this.pausedFlag = false;
    }

    public void setAudioBufferSize(int audioBufferSize) {
        this.audioBufferSize = audioBufferSize;
    }

    public int getStreamStatus() {
        if (this.session != null) {
            return this.session.getVersion();
        }
        return -1;
    }

    /**
     * Calls stopRecord and sets stopped, which makes getPlayState report 6 unless the session's
     * state is 11. resumeSession clears it again.
     */
    public void pauseSession() {
        if (this.session != null) {
            this.session.stopRecord();
            this.stopped = true;
        }
    }

    public void setSnapshotRequested(boolean requested) {
        this.snapshotRequested = requested;
    }

    /**
     * callback is stored only when hasCallback is true. Passing false keeps the previous callback
     * object, while hasAuthCallback then reports false.
     */
    public void setAuthCallback(boolean hasCallback, AuthCallback callback) {
        this.hasAuthCallback = hasCallback;
        if (hasCallback) {
            this.authCallback = callback;
        }
    }

    /**
     * Needs both a session and node info. Returns 1 whenever it tries, even if switchChannel
     * fails; streamNo and nodeInfo.streamtype change only when switchChannel returns 0.
     */
    public int switchStream(int streamType) {
        if (this.session != null && this.nodeInfo != null) {
            if (switchChannel(this.nodeInfo.iChNo, streamType) == 0) {
                this.nodeInfo.streamtype = streamType;
                this.streamNo = streamType;
            }
            return 1;
        }
        return -1;
    }

    /**
     * Entry point for live play with automatic restart: the retry task stored here calls startPlay
     * again when stopAllAsync's close finishes while stopRequested is still true. Returns false
     * while releasing or when getPlayState is 1, and otherwise startLive's result.
     */
    public boolean startPlay() {
        if (this.retryTask != null) {
            this.retryTask = null;
            System.gc();
        }
        this.retryTask = new RetryTask() {
            @Override
            public void retry() {
                DevicePlayer.this.startPlay();
            }
        };
        // Set before the releasing check, so a call refused during teardown is re-issued by the
        // retry once teardown ends.
        this.stopRequested = true;
        if (this.releasing) {
            return false;
        }
        int state = getPlayState();
        this.progressPercent = 0;
        if (state == 1) {
            return false;
        }
        return startLive();
    }

    /**
     * Also stores path in extraInfo, the field setRecording(boolean, String) writes too.
     */
    public void setSnapshotRequested(boolean requested, String path) {
        this.snapshotRequested = requested;
        this.extraInfo = path;
    }

    public void setChannelMode(int channelMode) {
        this.channelMode = channelMode;
    }

    public int switchChannel(int channel, int streamType) {
        int result = -1;
        if (this.session != null) {
            result = this.session.setOsdPosition(channel, streamType);
        }
        return result;
    }

    public synchronized boolean playFile(TVideoFile file) {
        return startFilePlayback(file);
    }

    /**
     * Enabling first calls resetSession. If recording was on and the decoder has no recorder,
     * statusListener.onSnapshot(false, "") is reported before the flag changes. previewMuted is
     * cleared in both directions.
     */
    public void setRecording(boolean enable) {
        if (enable) {
            resetSession();
        }
        if (this.recording && this.decoder != null && this.decoder.recorder == null && this.statusListener != null) {
            this.statusListener.onSnapshot(false, "");
        }
        this.recording = enable;
        this.previewMuted = false;
    }

    public void setPlayStateListener(ItemListener listener) {
        this.playStateListener = listener;
    }

    public TDevAlarmEvent getNextAlarm() {
        if (this.session != null) {
            return this.session.getAlarmEvent();
        }
        return null;
    }

    /**
     * Starts play with explicit device credentials on a new CameraController; a session in mode 1
     * is first torn down with stopAll. The background thread checks isReady. On success it signals
     * handler2, then fetches node info, starts alarms and loads the device lists, in that order,
     * each only if its flag is set. On success busy stays set until handler2's message is handled.
     */
    public synchronized boolean startPlayback(int devno, final String deviceId, int port, final String user, String password, int streamType, int reserved) {
        try {
            if (this.busy) {
                return true;
            }
            this.busy = true;
            if (getSessionMode() == 1) {
                stopAll();
            }
            this.finished = false;
            this.lastError = "";
            if (this.releasing) {
                this.busy = false;
                return false;
            }
            if (this.decoder == null) {
                this.decoder = new H264Frame();
            }
            this.decoder.bindView(this, this.displayView);
            this.decoder.setDecoderConfig(this.decoderConfig);
            this.session = new CameraController();
            this.session.modifyDeviceAsync(devno, deviceId, port, user, password, streamType, reserved, this.streamNo, this);
            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    if (DevicePlayer.this.session.isReady()) {
                        if (DevicePlayer.this.handler2 != null) {
                            DevicePlayer.this.handler2.sendMessage(DevicePlayer.this.handler2.obtainMessage());
                        }
                        if (DevicePlayer.this.nodeInfoRequested) {
                            DevicePlayer.this.nodeInfo = DevicePlayer.this.getNodeInfo();
                        }
                        // alarmStarted is what makes stopAll and stopAllAsync issue the matching
                        // getStreamStatus call on teardown.
                        if (DevicePlayer.this.alarmEnabled) {
                            DevicePlayer.this.alarmStarted = true;
                            DevicePlayer.this.getDeviceState();
                        }
                        if (DevicePlayer.this.pptEnabled) {
                            DevicePlayer.this.loadDeviceLists(deviceId, user);
                        }
                    } else {
                        DevicePlayer.this.busy = false;
                    }
                }
            }).start();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            this.busy = false;
            return false;
        }
    }

    /**
     * Same as setRecording(boolean), and also stores path in extraInfo.
     */
    public void setRecording(boolean enable, String path) {
        if (enable) {
            resetSession();
        }
        this.previewMuted = false;
        if (this.recording && this.decoder != null && this.decoder.recorder == null && this.statusListener != null) {
            this.statusListener.onSnapshot(false, "");
        }
        this.recording = enable;
        this.extraInfo = path;
    }

    public void setStreamNo(int streamNo) {
        this.streamNo = streamNo;
    }

    /**
     * pausedFlag is set either way. While the player is still connecting, the flag makes the
     * connect step skip sendCommand(1, 1).
     */
    public void pausePlay() {
        if (isPlaying()) {
            sendCommand(0, 1);
        }
        this.pausedFlag = true;
    }

    /**
     * For playType 0, a new CameraController is set up with the credentials; other types use the
     * existing session. The thread calls lockVideoFile with videoFile and signals handler2 on
     * true. On false, or with no session, it clears busy.
     */
    public synchronized boolean startPlaybackFile(int devno, String deviceId, int port, String user, String password, int streamType, int reserved, TVideoFile file) {
        try {
            if (this.busy) {
                return true;
            }
            this.busy = true;
            this.videoFile = file;
            if (this.releasing) {
                this.busy = false;
                return false;
            }
            this.finished = false;
            this.lastError = "";
            if (this.decoder == null) {
                this.decoder = new H264Frame();
            }
            this.decoder.bindView(this, this.displayView);
            this.decoder.setDecoderConfig(this.decoderConfig);
            if (this.playType == 0) {
                this.session = new CameraController();
                this.session.modifyDeviceAsync(devno, deviceId, port, user, password, streamType, reserved, this.streamNo, this);
            }
            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    if (DevicePlayer.this.session != null && DevicePlayer.this.session.lockVideoFile(DevicePlayer.this.videoFile)) {
                        if (DevicePlayer.this.handler2 != null) {
                            DevicePlayer.this.handler2.sendMessage(DevicePlayer.this.handler2.obtainMessage());
                        }
                    } else {
                        DevicePlayer.this.busy = false;
                    }
                }
            }).start();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            this.busy = false;
            return false;
        }
    }

    /**
     * Adds a trailing slash when missing: "/data/rec" becomes "/data/rec/".
     */
    public void setRecordDirectory(String recordDir) {
        this.recordDir = !recordDir.endsWith("/") ? recordDir + "/" : recordDir;
    }

    public void setCallback(PlayerEventHandler handler) {
        this.eventHandler = handler;
    }

    /**
     * Records fps in fileFrameRate even without a session, in which case it returns 0; with a
     * session it returns getChannelStream(fps).
     */
    public int setPlayFrameRate(int fps) {
        this.fileFrameRate = fps;
        if (this.session != null) {
            return this.session.getChannelStream(fps);
        }
        return 0;
    }

    /**
     * Checks in this order: releasing gives 7 and finished gives 4. Otherwise, with a session, a
     * device type other than 11 gives 6 while stopped is set, a type of 2 gives 10 until
     * readyToPlay is set, -201 and -222 give 0, and any other type is returned as is. Without a
     * session the result is 0. For example, type 2 with stopped false and readyToPlay true returns
     * 2, which isPlaying accepts.
     */
    public int getPlayState() {
        if (this.releasing) {
            return 7;
        }
        if (this.finished) {
            return 4;
        }
        int state = 0;
        if (this.session != null) {
            int sessionState = this.session.getDeviceType();
            if (sessionState != 11 && this.stopped) {
                return 6;
            }
            if (sessionState == 2 && !this.readyToPlay) {
                return 10;
            }
            if (sessionState != -201 && sessionState != -222) {
                state = sessionState;
            }
        }
        return state;
    }

    public void setPaths(String recordPath, String filePath) {
        this.recordDir = !recordPath.endsWith("/") ? recordPath + "/" : recordPath;
        this.filePath = filePath;
    }

    public void setDecoderConfig(DecoderConfig decoderConfig) {
        this.decoderConfig = decoderConfig;
    }

    /**
     * Copies field by field: the s-prefixed date parts go to the Begin fields and the e-prefixed
     * ones to the End fields, together with name, size, type and the two params.
     */
    public TRecFileInfo toRecFileInfo(TVideoFile videoFile) {
        TRecFileInfo recFileInfo = new TRecFileInfo();
        recFileInfo.iEndDay = videoFile.eday;
        recFileInfo.iEndHour = videoFile.ehour;
        recFileInfo.iEndMonth = videoFile.emonth;
        recFileInfo.iEndMinute = videoFile.eminute;
        recFileInfo.iEndSecond = videoFile.esecond;
        recFileInfo.iEndYear = videoFile.eyear;
        recFileInfo.sFileName = videoFile.FileName;
        recFileInfo.iFileSize = videoFile.nFileSize;
        recFileInfo.iFileType = videoFile.nFileType;
        recFileInfo.iParam1 = videoFile.nParam1;
        recFileInfo.iParam2 = videoFile.nParam2;
        recFileInfo.iBeginDay = videoFile.sday;
        recFileInfo.iBeginHour = videoFile.shour;
        recFileInfo.iBeginMinute = videoFile.sminute;
        recFileInfo.iBeginMonth = videoFile.smonth;
        recFileInfo.iBeginSecond = videoFile.ssecond;
        recFileInfo.iBeginYear = videoFile.syear;
        return recFileInfo;
    }

    /**
     * Returns -1 during range playback without touching the session, -22 with no session, and
     * otherwise setChannelOption's result. The start paths use (1, 1) and pausePlay uses (0, 1).
     */
    public int sendCommand(int cmd, int mode) {
        if (this.rangePlayback) {
            return -1;
        }
        if (this.session != null) {
            return this.session.setChannelOption(cmd, mode);
        }
        return -22;
    }

    /**
     * Sets recordDir, ending it with a slash, and secondaryPath. snapshotPath is set only by
     * setCoverPath.
     */
    public void setSnapshotPath(String recordPath, String secondaryPath) {
        this.recordDir = !recordPath.endsWith("/") ? recordPath + "/" : recordPath;
        this.secondaryPath = secondaryPath;
    }

    /**
     * Same session call as getChannelNumber, with the same 0 fallback.
     */
    public int getBufferState() {
        if (this.session != null) {
            return this.session.getChannelNumber();
        }
        return 0;
    }

    /**
     * For playType 0, registers the device with addDevice, which is given no callback target;
     * other types open an Mp4PlaybackSource on deviceAddress. The thread signals handler2 when
     * isOnline reports true, and clears busy otherwise.
     */
    public synchronized boolean startDownload(String password, int mode, String deviceId, int port, int channelId, String deviceName) {
        try {
            if (this.busy) {
                return true;
            }
            this.busy = true;
            if (this.releasing) {
                this.busy = false;
                return false;
            }
            this.finished = false;
            if (this.decoder == null) {
                this.decoder = new H264Frame();
            }
            this.decoder.bindView(this, this.displayView);
            this.decoder.setDecoderConfig(this.decoderConfig);
            if (this.playType == 0) {
                this.session = new CameraController();
                this.session.addDevice(password, mode, deviceId, port, channelId, deviceName);
            } else {
                this.session = new Mp4PlaybackSource(this.streamNo);
                this.session.queryAsync(this.deviceAddress, this);
            }
            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    if (DevicePlayer.this.session.isOnline()) {
                        if (DevicePlayer.this.handler2 != null) {
                            DevicePlayer.this.handler2.sendMessage(DevicePlayer.this.handler2.obtainMessage());
                        }
                    } else {
                        DevicePlayer.this.busy = false;
                    }
                }
            }).start();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            this.busy = false;
            return false;
        }
    }

    public void setAllPaths(String recordPath, String filePath, String secondaryPath) {
        this.recordDir = !recordPath.endsWith("/") ? recordPath + "/" : recordPath;
        this.filePath = filePath;
        this.secondaryPath = secondaryPath;
    }

    public void setCoverPath(String path) {
        this.snapshotPath = path;
    }

    /**
     * Fills lastError from getDeviceId the first time it is empty, then returns that cached value.
     * startLive, several other starts and both stop methods clear lastError, so the id is fetched
     * again after a restart.
     */
    public String getDeviceName() {
        if (this.session != null && TextUtils.isEmpty(this.lastError)) {
            this.lastError = this.session.getDeviceId();
        }
        return this.lastError;
    }

    /**
     * Hands f to downloadVideoFile on a new thread and returns false without waiting; with no
     * session nothing happens.
     */
    public synchronized boolean seekFile(final TVideoFile f) {
        if (this.session != null) {
            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    DevicePlayer.this.session.downloadVideoFile(f);
                }
            }).start();
        }
        return false;
    }

    public int enableBuffering(int bufferTime, boolean enabled) {
        this.bufferTime = bufferTime;
        this.bufferEnabled = enabled;
        return 1;
    }

    /**
     * Reporting 30 starts the timer ramp, and any value of 60 or more stops it. Every value,
     * including the timer's own steps, is stored and forwarded to playStateListener.onFrame.
     */
    public void onProgress(int value) {
        if (value == 30) {
            startProgressTimer();
        }
        if (value >= 60 && this.scheduleTimer != null) {
            this.scheduleTimer.cancel();
            this.scheduleTimer = null;
        }
        this.progressPercent = value;
        if (this.playStateListener != null) {
            this.playStateListener.onFrame(this, value);
        }
    }

    /**
     * Formats the decoder's play time with formatDuration, using 0 when there is no decoder.
     */
    public String getDecoderName() {
        if (this.decoder != null) {
            return BytesUtils.formatDuration(this.decoder.getPlayTime());
        }
        return BytesUtils.formatDuration(0);
    }

    /**
     * Starts play through addDeviceWithCallback with two credential strings, and stores a retry
     * that repeats this exact call. As in startPlay, stopRequested is set before the releasing
     * check, so a refused call is replayed after stopAllAsync. The connect step requires
     * isRunning. On success it fetches node info, resumes unless paused, then signals handler2.
     */
    public synchronized boolean startPlaybackTask(final int devno, final String deviceId, final String password, final String password2, final int port, final int streamType) {
        try {
            if (this.retryTask != null) {
                this.retryTask = null;
                System.gc();
            }
            this.retryTask = new RetryTask() {
                @Override
                public void retry() {
                    DevicePlayer.this.startPlaybackTask(devno, deviceId, password, password2, port, streamType);
                }
            };
            this.stopRequested = true;
            if (this.releasing) {
                return false;
            }
            if (this.busy) {
                return true;
            }
            this.busy = true;
            this.finished = false;
            this.lastError = "";
            if (this.decoder == null) {
                this.decoder = new H264Frame();
            }
            if (this.playType == 3) {
                this.decoder.bindViews(this, this.displayView, this.secondaryDisplayView);
            } else {
                this.decoder.bindView(this, this.displayView);
            }
            this.decoder.setDecoderConfig(this.decoderConfig);
            this.session = new CameraController();
            this.session.addDeviceWithCallback(devno, deviceId, password, password2, port, streamType, this.streamNo, this);
            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    if (DevicePlayer.this.session != null) {
                        synchronized (DevicePlayer.this.session) {
                            if (DevicePlayer.this.connectStarted) {
                                DevicePlayer.this.busy = false;
                                return;
                            }
                            DevicePlayer.this.connectStarted = true;
                            if (DevicePlayer.this.session != null) {
                                if (DevicePlayer.this.session.isRunning()) {
                                    if (DevicePlayer.this.nodeInfoRequested) {
                                        DevicePlayer.this.nodeInfo = DevicePlayer.this.getNodeInfo();
                                    }
                                    if (!DevicePlayer.this.pausedFlag) {
                                        DevicePlayer.this.sendCommand(1, 1);
                                    }
                                    if (DevicePlayer.this.handler2 != null) {
                                        DevicePlayer.this.handler2.sendMessage(DevicePlayer.this.handler2.obtainMessage());
                                    }
                                } else {
                                    DevicePlayer.this.busy = false;
                                }
                            }
                        }
                    }
                    DevicePlayer.this.busy = false;
                }
            }).start();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            this.busy = false;
            return false;
        }
    }

    public void setSmoothPlayback(boolean smoothPlayback) {
        this.smoothPlayback = smoothPlayback;
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public int getPlayTime() {
        if (this.decoder != null) {
            return this.decoder.getPlayTime();
        }
        return 0;
    }

    /**
     * Picks the connection type from the id with getConnectType; for example, a 16-character id
     * gives deviceType2060.
     */
    public synchronized boolean startPlaybackTask(String deviceId, String password, String password2, int port, int streamType) {
        return startPlaybackTask(getConnectType(deviceId), deviceId, password, password2, port, streamType);
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setDataListener(FrameCallback dataListener) {
        this.dataListener = dataListener;
    }

    public int getVideoWidth() {
        if (this.decoder != null) {
            return this.decoder.getVideoWidth();
        }
        return 0;
    }

    /**
     * Plays videoFile from a device reached through addDeviceWithCallback, for playType 0 only,
     * with streamId as the stream argument. The connect step signals handler2 when
     * isVideoFileValid accepts the file. A retry with the same arguments is stored first.
     */
    public synchronized boolean startSourcePlayback(final String name, final String user, final String password, final int port, final int streamId, final TVideoFile file) {
        try {
            if (this.retryTask != null) {
                this.retryTask = null;
                System.gc();
            }
            this.retryTask = new RetryTask() {
                @Override
                public void retry() {
                    DevicePlayer.this.startSourcePlayback(name, user, password, port, streamId, file);
                }
            };
            this.stopRequested = true;
            if (this.releasing) {
                return false;
            }
            if (this.busy) {
                return true;
            }
            this.busy = true;
            this.videoFile = file;
            this.finished = false;
            if (this.decoder == null) {
                this.decoder = new H264Frame();
            }
            this.decoder.bindView(this, this.displayView);
            this.decoder.setDecoderConfig(this.decoderConfig);
            if (this.playType == 0) {
                this.session = new CameraController();
                // Other play types create no session here; if none exists, the thread below only
                // clears busy.
                this.session.addDeviceWithCallback(getConnectType(name), name, user, password, port, streamId, this.streamNo, this);
            }
            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    if (DevicePlayer.this.session != null) {
                        synchronized (DevicePlayer.this.session) {
                            if (DevicePlayer.this.connectStarted) {
                                DevicePlayer.this.busy = false;
                                return;
                            }
                            DevicePlayer.this.connectStarted = true;
                            if (DevicePlayer.this.session != null) {
                                if (DevicePlayer.this.session.isVideoFileValid(DevicePlayer.this.videoFile)) {
                                    if (DevicePlayer.this.handler2 != null) {
                                        DevicePlayer.this.handler2.sendMessage(DevicePlayer.this.handler2.obtainMessage());
                                    }
                                } else {
                                    DevicePlayer.this.busy = false;
                                }
                            }
                        }
                    }
                    DevicePlayer.this.busy = false;
                }
            }).start();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            this.busy = false;
            return false;
        }
    }

    /**
     * Uses channel -1 with the audio shown and no callback.
     */
    public int startAudio() {
        return startAudioChannel(-1);
    }

    public void setEventListener(ProgressListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Splits versionCode into three decimal parts: 123 gives "v1.2.3" and 1052 gives "v10.5.2".
     * With a value of 0 or below, the stored text, initially "Unknow", is returned.
     */
    public String getVersionText() {
        if (this.versionCode > 0) {
            this.versionText = "v" + this.versionCode / 100 + "." + this.versionCode % 100 / 10 + "." + this.versionCode % 10;
        }
        return this.versionText;
    }

    /**
     * Fixes the stream argument at 1.
     */
    public synchronized boolean startPlayWithFile(String name, String user, String password, int port, TVideoFile file) {
        return startSourcePlayback(name, user, password, port, 1, file);
    }

    public int startAudioChannel(int audio_channel) {
        return startPptAudio(audio_channel, true, null);
    }

    public boolean isPreviewMuted() {
        return this.previewMuted;
    }

    public int getVolume() {
        return this.volume;
    }

    /**
     * Same flow as startDownload, except that the thread waits on isLoggedIn instead of isOnline.
     */
    public synchronized boolean startRemote(String password, int mode, String deviceId, int port, int channelId, String deviceName) {
        try {
            if (this.busy) {
                return true;
            }
            this.busy = true;
            if (this.releasing) {
                this.busy = false;
                return false;
            }
            this.finished = false;
            if (this.decoder == null) {
                this.decoder = new H264Frame();
            }
            this.decoder.bindView(this, this.displayView);
            this.decoder.setDecoderConfig(this.decoderConfig);
            if (this.playType == 0) {
                this.session = new CameraController();
                this.session.addDevice(password, mode, deviceId, port, channelId, deviceName);
            } else {
                this.session = new Mp4PlaybackSource(this.streamNo);
                this.session.queryAsync(this.deviceAddress, this);
            }
            // Checked again after the session is set up, so a teardown that began meanwhile stops
            // the launch before the thread starts.
            if (this.releasing) {
                this.busy = false;
                return false;
            }
            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    if (DevicePlayer.this.session.isLoggedIn()) {
                        if (DevicePlayer.this.handler2 != null) {
                            DevicePlayer.this.handler2.sendMessage(DevicePlayer.this.handler2.obtainMessage());
                        }
                    } else {
                        DevicePlayer.this.busy = false;
                    }
                }
            }).start();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            this.busy = false;
            return false;
        }
    }

    /**
     * Returns 1 as soon as the worker thread is launched; the session's real result reaches
     * callback.test. A result of 0 or below clears audioPlaying and calls getResolution, while a
     * positive one starts decoder audio when visible is true. With no session it returns -1 and
     * reports -1 to callback at once.
     */
    public int startPptAudio(final int audio_channel, final boolean visible, final IndexPredicate callback) {
        this.audioEnabled = visible;
        // audioPlaying is set before the result is known, and the worker clears it if the call
        // fails.
        if (visible) {
            this.audioPlaying = true;
        }
        FileLogger.logDebug("StartPPTAudio", "StartPPTAudio .........00000000000000\n");
        if (this.session != null) {
            new Thread() {
                @Override
                public void run() {
                    // Same mapping as startPpt; for example, channelIndex 4 gives mode 26.
                    int index = DevicePlayer.this.channelIndex;
                    int pptMode = 21;
                    if (index != 2) {
                        if (index == 3) {
                            pptMode = 23;
                        } else if (index == 4) {
                            pptMode = 26;
                        } else if (index == 5) {
                            pptMode = 20;
                        }
                    }
                    long startTime = System.currentTimeMillis();
                    FileLogger.logDebug("StartPPTAudio", "StartPPTAudio ....1111111111....." + pptMode);
                    int startPPtRet = DevicePlayer.this.session.setPtzSpeed(pptMode, audio_channel);
                    FileLogger.logDebug("StartPPTAudio",
                            "StartPPTAudio  startPPtRet=" + startPPtRet + ",coast time="
                            + (System.currentTimeMillis() - startTime));
                    if (startPPtRet <= 0) {
                        DevicePlayer.this.audioPlaying = false;
                        if (DevicePlayer.this.session != null) {
                            DevicePlayer.this.session.getResolution();
                        }
                    } else if (DevicePlayer.this.decoder != null && visible) {
                        DevicePlayer.this.decoder.startAudio();
                    }
                    if (callback != null) {
                        callback.test(startPPtRet);
                    }
                }
            }.start();
            FileLogger.logDebug("StartPPTAudio", "StartPPTAudio sucess.........\n");
            return 1;
        }
        FileLogger.logDebug("StartPPTAudio", "StartPPTAudio .........fail 3333\n");
        if (callback != null) {
            callback.test(-1);
        }
        return -1;
    }

    /**
     * Replaces any running timer with one that first fires after 500 ms and then every 500 ms,
     * adding 1 to progressPercent up to 60. Starting from 30, it takes 30 ticks, about 15 s, to
     * reach 60, at which point onProgress cancels it.
     */
    void startProgressTimer() {
        if (this.scheduleTimer != null) {
            this.scheduleTimer.cancel();
            this.scheduleTimer = null;
        }
        this.scheduleTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (DevicePlayer.this.progressPercent < 60) {
                    DevicePlayer.this.progressPercent++;
                    DevicePlayer.this.onProgress(DevicePlayer.this.progressPercent);
                } else if (DevicePlayer.this.scheduleTimer != null) {
                    DevicePlayer.this.scheduleTimer.cancel();
                    DevicePlayer.this.scheduleTimer = null;
                }
            }
        };
        this.scheduleTimer.schedule(task, 500L, 500L);
    }

    /**
     * Reads getStatus, storing 0 when there is no session, and formats it with the same
     * formatDuration helper as getDecoderName.
     */
    public String getStatusText() {
        this.statusCode = 0;
        if (this.session != null) {
            this.statusCode = this.session.getStatus();
        }
        return BytesUtils.formatDuration(this.statusCode);
    }

    /**
     * Only playType 0 proceeds; other types clear busy and return false. The device is opened with
     * index as the stream type and -1 as the reserved argument, and playRecordByTime on the thread
     * decides whether handler2 is signalled.
     */
    public synchronized boolean startRangeRecord(int n, String deviceId, int port, String user, String password, int index, final TDateTime start, final TDateTime end, final int type) {
        try {
            if (this.busy) {
                return true;
            }
            this.busy = true;
            if (getSessionMode() == 1) {
                stopAll();
            }
            if (this.decoder == null) {
                this.decoder = new H264Frame();
            }
            this.decoder.bindView(this, this.displayView);
            this.decoder.setDecoderConfig(this.decoderConfig);
            if (this.playType == 0) {
                this.session = new CameraController();
                this.session.modifyDeviceAsync(n, deviceId, port, user, password, index, -1, this.streamNo, this);
                new Thread(new Runnable() {
                    @Override
                    public synchronized void run() {
                        if (DevicePlayer.this.session.playRecordByTime(start, end, type)) {
                            if (DevicePlayer.this.handler2 != null) {
                                DevicePlayer.this.handler2.sendMessage(DevicePlayer.this.handler2.obtainMessage());
                            }
                        } else {
                            DevicePlayer.this.busy = false;
                        }
                    }
                }).start();
                return false;
            }
            this.busy = false;
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            this.busy = false;
            return false;
        }
    }

    public int startAudioWith(IndexPredicate callback) {
        return startPptAudio(-1, true, callback);
    }

    /**
     * Unlike getStatusText, keeps the last stored value when there is no session.
     */
    public int getStatusCode() {
        if (this.session != null) {
            this.statusCode = this.session.getStatus();
        }
        return this.statusCode;
    }

    /**
     * Same flow as startRangeRecord, but the thread calls playRecordRange with the buffer mode,
     * resolution, quality and timestamp bytes.
     */
    public synchronized boolean startRangeRecordFull(int n, String deviceId, int port, String user, String password, int index, final TDateTime start, final TDateTime end, final int bufferMode, final int resolution, final int quality, final byte[] timestamp) {
        try {
            if (this.busy) {
                return true;
            }
            this.busy = true;
            if (getSessionMode() == 1) {
                stopAll();
            }
            if (this.decoder == null) {
                this.decoder = new H264Frame();
            }
            this.decoder.bindView(this, this.displayView);
            this.decoder.setDecoderConfig(this.decoderConfig);
            if (this.playType == 0) {
                this.session = new CameraController();
                this.session.modifyDeviceAsync(n, deviceId, port, user, password, index, -1, this.streamNo, this);
                new Thread(new Runnable() {
                    @Override
                    public synchronized void run() {
                        if (DevicePlayer.this.session.playRecordRange(start, end, bufferMode, resolution, quality, timestamp)) {
                            if (DevicePlayer.this.handler2 != null) {
                                DevicePlayer.this.handler2.sendMessage(DevicePlayer.this.handler2.obtainMessage());
                            }
                        } else {
                            DevicePlayer.this.busy = false;
                        }
                    }
                }).start();
                return false;
            }
            this.busy = false;
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            this.busy = false;
            return false;
        }
    }

    /**
     * Synchronous path through startPpt, with audio flagged on.
     */
    public int startAudioOn(int audio_channel) {
        return startPpt(audio_channel, true);
    }

    public int getRecordBitrate() {
        return this.recordBitrate;
    }

    /**
     * Passes 0 as the third hasRecord argument, where startTimeRange passes isCloudFile.
     */
    public boolean isTimeInRange(TDateTime start, TDateTime end) {
        if (this.session != null) {
            return this.session.hasRecord(start, end, 0);
        }
        return false;
    }

    /**
     * Synchronous form of startPptAudio: it blocks on setPtzSpeed and returns its result. Only
     * exactly 1 counts as success here; it sets audioPlaying when flag is true and starts decoder
     * audio even when flag is false. Any other result clears audioPlaying and calls getResolution.
     */
    public int startPpt(int mode, boolean flag) {
        this.audioEnabled = flag;
        if (this.session != null) {
            int pptMode = 21;
            if (this.channelIndex != 2) {
                if (this.channelIndex == 3) {
                    pptMode = 23;
                } else if (this.channelIndex == 4) {
                    pptMode = 26;
                } else if (this.channelIndex == 5) {
                    pptMode = 20;
                }
            }
            int startPPtRet = this.session.setPtzSpeed(pptMode, mode);
            if (startPPtRet == 1) {
                if (flag) {
                    this.audioPlaying = true;
                }
                if (this.decoder != null) {
                    this.decoder.startAudio();
                }
            } else {
                this.audioPlaying = false;
                this.session.getResolution();
            }
            return startPPtRet;
        }
        return -1;
    }

    // 16-character IDs and IDs starting with "xm" (any case) use the XM connection type.
    int getConnectType(String id) {
        // The length test comes first, so a 16-character id takes deviceType2060 whatever it
        // starts with.
        if (id.length() == 16) {
            return ProtocolConstants.deviceType2060;
        }
        // On a two-character prefix, each contains check is an exact match for one case mix;
        // anything else, such as "AB01", gives deviceType1009. The id needs at least two
        // characters for substring.
        if (!id.substring(0, 2).contains("xm") && !id.substring(0, 2).contains("XM")
                && !id.substring(0, 2).contains("Xm") && !id.substring(0, 2).contains("xM")) {
            return ProtocolConstants.deviceType1009;
        }
        return ProtocolConstants.deviceType2060;
    }

    public int getFrameRate() {
        return this.frameRate;
    }

    /**
     * Plays recordings between start and end, passing isCloudFile to hasRecord. rangePlayback is
     * set here, so sendCommand stays disabled until a stop clears it. The thread works under the
     * session lock and only when no connect has started; it releases the decoder and closes the
     * session before calling hasRecord on the same session object.
     */
    public synchronized boolean startTimeRange(final TDateTime start, final TDateTime end, final int isCloudFile) {
        try {
            if (this.busy) {
                return true;
            }
            this.busy = true;
            this.stopped = false;
            this.rangePlayback = true;
            this.finished = false;
            if (this.decoder == null) {
                this.decoder = new H264Frame();
            }
            this.decoder.bindView(this, this.displayView);
            this.decoder.setDecoderConfig(this.decoderConfig);
            if (this.session == null) {
                this.session = new CameraController();
            }
            this.session.queryUpdateAsync(this.deviceAddress, this.streamNo, this);
            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    if (DevicePlayer.this.session != null) {
                        synchronized (DevicePlayer.this.session) {
                            if (DevicePlayer.this.connectStarted) {
                                DevicePlayer.this.busy = false;
                                return;
                            }
                            if (DevicePlayer.this.decoder != null) {
                                DevicePlayer.this.decoder.release();
                            }
                            if (DevicePlayer.this.session != null) {
                                DevicePlayer.this.session.close();
                            }
                            if (DevicePlayer.this.session.hasRecord(start, end, isCloudFile)) {
                                if (DevicePlayer.this.handler2 != null) {
                                    DevicePlayer.this.handler2.sendMessage(DevicePlayer.this.handler2.obtainMessage());
                                }
                            } else {
                                DevicePlayer.this.busy = false;
                            }
                        }
                    }
                    DevicePlayer.this.busy = false;
                }
            }).start();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            this.busy = false;
            return false;
        }
    }

    /**
     * Tears down synchronously. Flags and stats are reset on every call, but the decoder and
     * session are released only when a session exists and no teardown is already running. The
     * session is closed under its own lock, so a connect step that holds that lock finishes first.
     * Afterwards finished is true, session and codec are null, and releasing is cleared.
     */
    public synchronized void stopAll() {
        this.connectStarted = false;
        this.rangePlayback = false;
        this.stopRequested = false;
        this.recordBitrate = 0;
        this.windowElapsedMs = 0L;
        this.windowStartMs = 0L;
        this.lastError = "";
        this.previewMuted = false;
        if (!this.releasing && this.session != null) {
            if (this.alarmEnabled && this.alarmStarted) {
                new Thread() {
                    @Override
                    public void run() {
                        DevicePlayer.this.getStreamStatus();
                    }
                }.start();
                this.alarmStarted = false;
            }
            this.releasing = true;
            try {
                // Once the session is gone, getSessionMode reports 2 instead of 0.
                this.running = false;
                if (this.decoder != null) {
                    this.decoder.release();
                    this.decoder = null;
                }
                if (this.session != null) {
                    synchronized (this.session) {
                        if (this.session != null) {
                            this.stopped = false;
                            this.session.close();
                            this.finished = true;
                            this.session = null;
                            this.codec = null;
                            this.recordBitrate = 0;
                            this.releasing = false;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isAudioPlaying() {
        return this.audioPlaying;
    }

    /**
     * Like startTimeRange, but it passes the range and the other arguments to exportRecord, does
     * not set rangePlayback, and takes no session lock in the thread.
     */
    public synchronized boolean startTimeFrame(final TDateTime start, final TDateTime end, final int devno, final int timeout, final int streamType, final byte[] timestamp) {
        try {
            if (this.busy) {
                return true;
            }
            this.busy = true;
            this.stopped = false;
            this.finished = false;
            if (this.decoder == null) {
                this.decoder = new H264Frame();
            }
            this.decoder.bindView(this, this.displayView);
            this.decoder.setDecoderConfig(this.decoderConfig);
            if (this.session == null) {
                this.session = new CameraController();
            }
            this.session.queryUpdateAsync(this.deviceAddress, this.streamNo, this);
            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    if (DevicePlayer.this.connectStarted) {
                        DevicePlayer.this.busy = false;
                        return;
                    }
                    if (DevicePlayer.this.decoder != null) {
                        DevicePlayer.this.decoder.release();
                    }
                    if (DevicePlayer.this.session != null) {
                        DevicePlayer.this.session.close();
                    }
                    if (DevicePlayer.this.session.exportRecord(start, end, devno, timeout, streamType, timestamp)) {
                        if (DevicePlayer.this.handler2 != null) {
                            DevicePlayer.this.handler2.sendMessage(DevicePlayer.this.handler2.obtainMessage());
                        }
                    } else {
                        DevicePlayer.this.busy = false;
                    }
                }
            }).start();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            this.busy = false;
            return false;
        }
    }

    /**
     * Performs the same reset as stopAll, but closes the session on a new thread so the caller
     * does not block. releasing stays true until that close ends, so starts made meanwhile are
     * refused. If startPlay, startPlaybackTask or startSourcePlayback set stopRequested in that
     * time, the close thread posts retryTask to handler's looper, which re-issues that start.
     */
    public synchronized void stopAllAsync() {
        this.connectStarted = false;
        this.rangePlayback = false;
        this.stopRequested = false;
        this.recordBitrate = 0;
        this.windowElapsedMs = 0L;
        this.windowStartMs = 0L;
        this.lastError = "";
        this.previewMuted = false;
        if (!this.releasing && this.session != null) {
            if (this.alarmEnabled && this.alarmStarted) {
                new Thread() {
                    @Override
                    public void run() {
                        DevicePlayer.this.getStreamStatus();
                    }
                }.start();
                this.alarmStarted = false;
            }
            this.releasing = true;
            try {
                this.running = false;
                if (this.decoder != null) {
                    this.decoder.release();
                    this.decoder = null;
                }
                new Thread() {
                    @Override
                    public void run() {
                        if (DevicePlayer.this.session != null) {
                            synchronized (DevicePlayer.this.session) {
                                if (DevicePlayer.this.session != null) {
                                    DevicePlayer.this.stopped = false;
                                    DevicePlayer.this.session.close();
                                    DevicePlayer.this.finished = true;
                                    DevicePlayer.this.session = null;
                                    DevicePlayer.this.codec = null;
                                    DevicePlayer.this.recordBitrate = 0;
                                }
                                // Cleared inside the lock whether or not the session was already
                                // null, so starts are accepted again before the posted retry runs.
                                DevicePlayer.this.releasing = false;
                                if (DevicePlayer.this.stopRequested) {
                                    DevicePlayer.this.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (DevicePlayer.this.retryTask != null) {
                                                DevicePlayer.this.retryTask.retry();
                                            }
                                        }
                                    });
                                }
                            }
                        } else {
                            DevicePlayer.this.releasing = false;
                        }
                    }
                }.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isSnapshotRequested() {
        return this.snapshotRequested;
    }

    /**
     * Writes start and end into file's date fields, narrowing year and month to short and the rest
     * to byte. For playType 0 it then runs searchRecFile on the calling thread rather than on a
     * worker; other play types clear busy and return false.
     */
    public synchronized boolean startRecordFile(TVideoFile file, TDateTime start, TDateTime end) {
        try {
            if (this.busy) {
                return true;
            }
            this.busy = true;
            this.videoFile = file;
            file.syear = (short) start.iYear;
            file.smonth = (short) start.iMonth;
            file.sday = (byte) start.iDay;
            file.shour = (byte) start.iHour;
            file.sminute = (byte) start.iMinute;
            file.ssecond = (byte) start.iSecond;
            file.eyear = (short) end.iYear;
            file.emonth = (short) end.iMonth;
            file.eday = (byte) end.iDay;
            file.ehour = (byte) end.iHour;
            file.eminute = (byte) end.iMinute;
            file.esecond = (byte) end.iSecond;
            if (getSessionMode() == 1) {
                stopAll();
            }
            this.finished = false;
            if (this.decoder == null) {
                this.decoder = new H264Frame();
            }
            this.decoder.bindView(this, this.displayView);
            this.decoder.setDecoderConfig(this.decoderConfig);
            if (this.playType == 0) {
                this.session = new CameraController();
                this.session.queryUpdateAsync(this.deviceAddress, this.streamNo, this);
                TRecFileInfo info = toRecFileInfo(file);
                if (this.session.searchRecFile(info, start, end)) {
                    if (this.handler2 != null) {
                        this.handler2.sendMessage(this.handler2.obtainMessage());
                    }
                } else {
                    this.busy = false;
                }
                return false;
            }
            this.busy = false;
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            this.busy = false;
            return false;
        }
    }

    public void stopAudio() {
        if (this.session != null) {
            this.session.getResolution();
        }
        this.audioPlaying = false;
        if (this.decoder != null) {
            this.decoder.stopAudio();
        }
    }

    public boolean isRecording() {
        return this.recording;
    }

    /**
     * Needs both a session and a handle from setPlayTimeRange; otherwise it returns null.
     */
    public byte[] readFrame(int requestType, TMediaFrameInfo frameInfo) {
        if (this.session == null) {
            return null;
        }
        if (this.mediaHandle == 0) {
            return null;
        }
        return this.session.getMediaFrame(this.mediaHandle, requestType, frameInfo);
    }

    public boolean isPaused() {
        return this.pausedFlag;
    }

    /**
     * -333 means no session and -1 means no open handle, the same codes getRecordState uses.
     */
    public int getFrameBuffer() {
        if (this.session == null) {
            return -333;
        }
        if (this.mediaHandle == 0) {
            return -1;
        }
        return this.session.setMute(this.mediaHandle);
    }

    public byte[] readBytes(int reserved, byte[] buffer) {
        if (this.session != null) {
            return this.session.getDeviceConfig(reserved, buffer);
        }
        return null;
    }

    /**
     * Parses the file with Mp4StreamParser, then corrects frame rate and duration from the file
     * name with applyFileFrameRate. A null or empty path returns null without parsing.
     */
    public TMp4FileInfo getMp4FileInfo(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Mp4StreamParser parser = new Mp4StreamParser();
        TMp4FileInfo info = parser.getMp4FileInfo(path);
        if (info != null) {
            applyFileFrameRate(info, path);
        }
        return info;
    }

    public int getRecordState() {
        if (this.session == null) {
            return -333;
        }
        if (this.mediaHandle == 0) {
            return -1;
        }
        return this.session.setStreamType(this.mediaHandle);
    }

    public DevResponse sendCustomData(int x, byte[] buf) {
        if (this.session != null) {
            return this.session.sendCommand(x, buf);
        }
        return null;
    }

    public TSourceFrame getSourceFrame() {
        if (this.session != null) {
            return this.session.getFrame();
        }
        return null;
    }

    /**
     * For playType 0, a new camera session first replaces the current one. Any handle already open
     * is passed to setBrightness and cleared before searchFileCount opens a new one. Returns 0
     * when a handle was obtained, 1 when searchFileCount returned 0, and 333 with no session.
     */
    public int setPlayTimeRange(String device, TDateTime start, TDateTime end) {
        if (this.playType == 0) {
            this.session = new CameraController();
            this.session.queryUpdateAsync(this.deviceAddress, this.streamNo, this);
        }
        if (this.session == null) {
            return 333;
        }
        if (this.mediaHandle != 0) {
            this.session.setBrightness(this.mediaHandle);
            this.mediaHandle = 0;
        }
        this.mediaHandle = this.session.searchFileCount(device, start, end);
        return this.mediaHandle == 0 ? 1 : 0;
    }

    public int checkDevice(String user) {
        if (this.session != null) {
            return this.session.getFileUrl(user);
        }
        return -1;
    }

    public TDevChannelInfo getNextChannel() {
        if (this.session != null) {
            return this.session.getChannelInfo();
        }
        return null;
    }

    /**
     * Passes the open handle to setBrightness, as setPlayTimeRange does before reopening, and then
     * drops the session.
     */
    public void closeFile() {
        if (this.session == null) {
            return;
        }
        if (this.mediaHandle == 0) {
            return;
        }
        this.session.setBrightness(this.mediaHandle);
        this.session = null;
    }

    public TAlarmFrame getAlarmFrame() {
        if (this.session != null) {
            return this.session.getAlarmFrame();
        }
        return null;
    }

    public TDevRecordType getNextRecordType() {
        if (this.session != null) {
            return this.session.getRecordType();
        }
        return null;
    }

    public int queryChannel(String user) {
        if (this.session != null) {
            return this.session.setServerAddress(user);
        }
        return -1;
    }

    /**
     * Uses a separate CameraController that is never stored, so the player's own session is left
     * untouched.
     */
    public long getMotionDetect(String password, TAlarmMotionDetect result) {
        CameraController query = new CameraController();
        query.queryUpdateAsync(password, this.streamNo, this);
        return query.setMotionDetect(result);
    }

    // Bitrate is recomputed from the bytes received in each window of about four seconds.
    public TSourceFrame readSourceFrame() {
        // A zero start time opens a new window. It is zero initially, after each completed window,
        // and after a stop or startLive.
        if (this.windowStartMs == 0L) {
            this.frameBytes = 0;
            this.windowStartMs = System.currentTimeMillis();
        }
        TSourceFrame tmpFrame = null;
        if (this.session != null) {
            tmpFrame = this.session.getLastFrame();
            if (tmpFrame != null) {
                if (this.debugEnabled) {
                    String s = "tmpFrame.EncodeType:" + tmpFrame.EncodeType + ",tmpFrame.Framekind=" + tmpFrame.Framekind;
                }
                // encodeType follows the most recent frame that had data.
                this.encodeType = tmpFrame.EncodeType;
                this.frameBytes += tmpFrame.iLen;
            }
        }
        // Elapsed time is added up call by call, so the window closes on the first read after 4000
        // ms in total.
        this.windowElapsedMs += System.currentTimeMillis() - this.windowStartMs;
        this.windowStartMs = System.currentTimeMillis();
        if (this.windowElapsedMs > 4000L) {
            // Multiplying bytes by 8 and dividing by 4096 gives roughly kilobits per second over
            // four seconds: 512000 bytes gives 512000 * 8 / 4096 = 1000. The divisor stays the
            // same however far past 4000 ms the window ran.
            this.recordBitrate = this.frameBytes * 8 / 4096;
            this.windowStartMs = 0L;
            this.frameBytes = 0;
            this.windowElapsedMs = 0L;
        }
        return tmpFrame;
    }

    public int queryRecordInfo(String user) {
        if (this.session != null) {
            return this.session.setDeviceName(user);
        }
        return -1;
    }

    /**
     * Creates a session only when there is none, and otherwise re-queries the existing one with
     * source.
     */
    public long getMotionDetectFor(int value, String source, TAlarmMotionDetect result) {
        if (this.session == null) {
            this.session = new CameraController();
        }
        this.session.queryUpdateAsync(source, this.streamNo, this);
        return this.session.getMotionDetect(value, result);
    }

    public boolean isOverlayEnabled() {
        return this.overlayEnabled;
    }

    public synchronized void onStop() {
    }

    /**
     * Uses a separate CameraController, passing channel in the port position and 1 as the stream
     * type.
     */
    public long getMotionDetectByUid(String source, String user, String password, int channel, TAlarmMotionDetect result) {
        CameraController query = new CameraController();
        query.addDeviceWithCallback(getConnectType(source), source, user, password, channel, 1, this.streamNo, this);
        return query.setMotionConfig(channel, result);
    }

    public boolean isDebug() {
        return this.debugEnabled;
    }

    /**
     * Called by both setRecording overloads when recording is enabled.
     */
    public void resetSession() {
        if (this.session == null) {
            return;
        }
        this.session.disconnect();
    }

    /**
     * Replaces the player's session, unlike getMotionDetect and getCameraParam.
     */
    public long getAlarmProbe(String password, TAlarmProbe result) {
        this.session = new CameraController();
        this.session.queryUpdateAsync(password, this.streamNo, this);
        return this.session.getAlarmProbe(result);
    }

    public int getSessionState() {
        if (this.session == null) {
            return 0;
        }
        return this.session.getWidth();
    }

    /**
     * Counterpart of pauseSession: it sends setChannelOption(1, 0) and clears stopped, so
     * getPlayState stops reporting 6.
     */
    public void resumeSession() {
        if (this.session != null) {
            this.session.setChannelOption(1, 0);
            this.stopped = false;
        }
    }

    public PlayerStateListener getStateListener() {
        return this.stateListener;
    }

    public long getAlarmProbeFor(int value, String source, TAlarmProbe result) {
        this.session = new CameraController();
        this.session.queryUpdateAsync(source, this.streamNo, this);
        return this.session.getAlarmProbeByChannel(value, result);
    }

    public int getDecodeCount() {
        if (this.decoder != null) {
            return this.decoder.getDecodeCount();
        }
        return 0;
    }

    /**
     * Passes seconds and mode to isChannelEnabled and returns its result. Only for playType 100 is
     * the decoder also moved, to seconds * 1000 ms; for example, 90 s becomes 90000.
     */
    public boolean seek(int seconds, int mode) {
        if (this.session != null) {
            boolean result = this.session.isChannelEnabled(seconds, mode);
            if (this.decoder != null && this.playType == 100) {
                this.decoder.seekSeconds = seconds;
                this.decoder.seekTo(seconds * 1000);
            }
            return result;
        }
        return false;
    }

    public long getTimestamp() {
        if (this.session != null) {
            return this.session.getTimestamp();
        }
        return -1L;
    }

    public long getAlarmProbeByDevice(String source, String user, String password, int needVerify, TAlarmProbe result) {
        this.session = new CameraController();
        this.session.addDeviceWithCallback(getConnectType(source), source, user, password, needVerify, 1, this.streamNo, this);
        return this.session.getAlarmProbeByChannel(needVerify, result);
    }

    public int getDecodeState() {
        if (this.decoder != null) {
            return this.decoder.getDecodeState();
        }
        return 0;
    }

    /**
     * Waits 35 ms before every command. Returns 0 with no session, and 1 when the sleep or the
     * call throws.
     */
    public int sendCommandString(String command) {
        try {
            if (this.session == null) {
                return 0;
            }
            Thread.sleep(35L);
            return this.session.connectDevice(command);
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    public ControlView getControlView() {
        return this.controlView;
    }

    public long getCameraParam(String title, TCameraParam result) {
        CameraController query = new CameraController();
        query.queryUpdateAsync(title, this.streamNo, this);
        return query.setCameraParam(result);
    }

    public int getDecodeFps() {
        if (this.decoder != null) {
            return this.decoder.getDecodeFps();
        }
        return 0;
    }

    /**
     * Positive results collapse to 1, zero and negative results are passed through, and -1 means
     * there is no session.
     */
    public int readBuffer(ByteBuffer input, int mode, int reserved) {
        if (this.session != null) {
            int result = this.session.writeBuffer(input, mode, reserved);
            if (result <= 0) {
                return result;
            }
            return 1;
        }
        return -1;
    }

    /**
     * Replaces the player's session before reading the parameters for the given value.
     */
    public long getCameraParamFor(int value, String source, TCameraParam result) {
        this.session = new CameraController();
        this.session.queryUpdateAsync(source, this.streamNo, this);
        return this.session.setCameraParamByChannel(value, result);
    }

    public int getLinkState() {
        return this.linkState;
    }

    /**
     * Sets snapshotDir with a trailing slash and clears remotePath; setDirectories sets remotePath
     * instead.
     */
    public void setLiveDirectory(String path) {
        this.snapshotDir = !path.endsWith("/") ? path + "/" : path;
        this.remotePath = "";
    }

    public long getDecoderTime() {
        if (this.decoder == null) {
            return 0L;
        }
        return this.decoder.getTimestamp();
    }

    /**
     * Replaces the session and returns fetchDeviceStatus right after modifyDeviceAsync, without
     * the busy, decoder or handler2 steps of the start methods.
     */
    public int connectDevice(int devno, String deviceId, int port, String user, String password, int streamType, int reserved) {
        this.session = new CameraController();
        this.session.modifyDeviceAsync(devno, deviceId, port, user, password, streamType, reserved, this.streamNo, this);
        return this.session.fetchDeviceStatus();
    }

    /**
     * With a session, returns its height value, except that 1 is reported as 5 until readyToPlay
     * is set. Without one, returns 0 while running is true and 2 once a teardown has cleared it.
     * Several starts call stopAll first when this returns 1.
     */
    public synchronized int getSessionMode() {
        if (this.session != null) {
            if (this.session.getHeight() == 1 && !this.readyToPlay) {
                return 5;
            }
            return this.session.getHeight();
        }
        if (this.running) {
            return 0;
        }
        return 2;
    }

    public void setDirectories(String recordPath, String liveDir) {
        this.snapshotDir = !recordPath.endsWith("/") ? recordPath + "/" : recordPath;
        this.remotePath = liveDir;
    }

    public TDevCodec getCodec() {
        if (this.session != null) {
            return this.session.getCodec();
        }
        return null;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public int getImageColor(TImageColor color) {
        if (this.session != null) {
            return this.session.getImageColor(color);
        }
        return -1;
    }

    public int getChannelNumber() {
        if (this.session != null) {
            return this.session.getChannelNumber();
        }
        return 0;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public int getChannelModeValue() {
        return this.channelMode;
    }

    public int sendKeyboard(TKeyboardCmd cmd) {
        if (this.session != null) {
            return this.session.sendKeyboardCmd(cmd);
        }
        return -1;
    }

    /**
     * The stream number comes from the connect info parsed from address; if parsing throws,
     * defaultStreamNo is used.
     */
    public void setDevice(String address, int defaultStreamNo, ImageView view) {
        this.deviceAddress = address;
        try {
            this.streamNo = ConnectInfo.changetoConnectInfo(address).DevStreamNo;
        } catch (Exception e) {
            this.streamNo = defaultStreamNo;
        }
        this.displayView = view;
    }

    public void setDeviceParam(int param, int value) {
        try {
            if (this.session == null) {
                return;
            }
            this.session.setChannelParam(param, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getStreamNo() {
        return this.streamNo;
    }

    public int setVideoCommand(int channel, int cmd) {
        if (this.session != null) {
            return this.session.setVolume(channel, cmd);
        }
        return -1;
    }

    /**
     * Also stores the secondary view, which startLive and startPlaybackTask bind for playType 3.
     */
    public void setDevice(String address, int defaultStreamNo, ImageView view, ImageView secondaryView) {
        this.deviceAddress = address;
        try {
            this.streamNo = ConnectInfo.changetoConnectInfo(address).DevStreamNo;
        } catch (Exception e) {
            this.streamNo = defaultStreamNo;
        }
        this.displayView = view;
        this.secondaryDisplayView = secondaryView;
    }

    public void setWorkMode(int workMode) {
        this.workMode = workMode;
    }

    public StatusListener getStatusListener() {
        return this.statusListener;
    }

    /**
     * Returns 150 with no session, the same fallback as setWindow and writeData.
     */
    public int getSessionRate(int reserved, int channel) {
        if (this.session == null) {
            return 150;
        }
        return this.session.setAudioMode(reserved, channel);
    }

    /**
     * Has no fallback: a parse failure propagates to the caller.
     */
    public void setDevice(String address, ImageView view) {
        this.deviceAddress = address;
        this.streamNo = ConnectInfo.changetoConnectInfo(address).DevStreamNo;
        this.displayView = view;
    }

    /**
     * Sets audioPlaying and starts or stops decoder audio directly, with no session call, unlike
     * startPpt and stopAudio.
     */
    public void setAudioMode(boolean enable) {
        this.audioPlaying = enable;
        if (enable) {
            if (this.decoder != null) {
                this.decoder.startAudio();
            }
        } else {
            if (this.decoder != null) {
                this.decoder.stopAudio();
            }
        }
    }

    public FrameCallback getDataListener() {
        return this.dataListener;
    }

    public int setWindow(int channel, int x, int y, int width, int height, int mode) {
        if (this.session == null) {
            return 150;
        }
        return this.session.setRegion(channel, x, y, width, height, mode);
    }

    public int getPositionInfo(int requestType) {
        if (this.session != null) {
            return this.session.setAudioVolume(requestType);
        }
        return -1;
    }

    public void setOverlayEnabled(boolean overlayEnabled) {
        this.overlayEnabled = overlayEnabled;
    }

    /**
     * nodeInfo is only filled when nodeInfoRequested was set during a connect, so without it this
     * returns -1.
     */
    public int getStreamType() {
        if (this.session != null && this.nodeInfo != null) {
            return this.nodeInfo.streamtype;
        }
        return -1;
    }

    public int writeData(int x, int y, byte[] buffer, int size) {
        if (this.session == null) {
            return 150;
        }
        return this.session.writeComData(x, y, buffer, size);
    }

    public int getSessionCode() {
        if (this.session != null) {
            return this.session.getErrorCode();
        }
        return -1;
    }

    public void setDebug(boolean value) {
        this.debugEnabled = value;
    }

    public boolean hasAuthCallback() {
        return this.hasAuthCallback;
    }

    public TDevNodeInfor getNodeInfo() {
        TDevNodeInfor info = null;
        if (this.session != null) {
            info = this.session.getNodeInfo();
            if (info != null) {
                info.toString();
            }
        }
        return info;
    }

    public int getSessionError() {
        if (this.session != null) {
            return this.session.getErrorCode();
        }
        return -1;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * True for any state except the listed ones. For example, 6 (stopped set) and 3 give true,
     * while 2, the only state isPlaying accepts, gives false.
     */
    public boolean isPlayingState() {
        int code = getPlayState();
        return code != 0 && code != 1 && code != 2 && code != 4 && code != 10 && code != 7 && code != -101 && code != -102 && code != 111;
    }

    public long getMotionDetectTime(String source, TAlarmMotionDetect result) {
        if (this.session == null) {
            this.session = new CameraController();
        }
        this.session.queryUpdateAsync(source, this.streamNo, this);
        return this.session.setMotionConfig(result);
    }

    public int getSessionIndex() {
        if (this.session != null) {
            return this.session.getChannelCount();
        }
        return -1;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /**
     * Checks only state 2; resumePlay and pausePlay send their command only when this is true.
     */
    public boolean isPlaying() {
        return getPlayState() == 2;
    }

    public long getMotionDetectDevice(String source, String user, String password, int mode, TAlarmMotionDetect result) {
        if (this.session == null) {
            this.session = new CameraController();
        }
        this.session.addDeviceWithCallback(getConnectType(source), source, user, password, mode, 1, this.streamNo, this);
        return this.session.setMotionDetect(result);
    }

    public int getPlaybackSpeed() {
        if (this.session != null) {
            return this.session.getFrameRate();
        }
        return -1;
    }

    public int getDataFrame(int handle, int channel) {
        int result = -1;
        try {
            if (this.session == null) {
                return -1;
            }
            result = this.session.setStreamMode(handle, channel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void setPreviewMuted(boolean muted) {
        this.previewMuted = muted;
    }

    public long getAlarmProbeName(String name, TAlarmProbe result) {
        this.session = new CameraController();
        this.session.queryUpdateAsync(name, this.streamNo, this);
        return this.session.getAlarmProbe(result);
    }

    public int getSessionHandle() {
        if (this.session != null) {
            return this.session.getSessionId();
        }
        return -1;
    }

    public void setLinkState(int linkState) {
        this.linkState = linkState;
    }

    public int takeSnapshot(String name, TDevSnapShot shot) {
        if (this.session != null) {
            return this.session.takeSnapshot(shot);
        }
        return -1;
    }

    public long getAlarmProbeDevice(String source, String user, String password, int needVerify, TAlarmProbe result) {
        this.session = new CameraController();
        this.session.addDeviceWithCallback(getConnectType(source), source, user, password, needVerify, 1, this.streamNo, this);
        return this.session.getAlarmProbeByChannel(needVerify, result);
    }

    public int getChannelCount() {
        if (this.session != null) {
            return this.session.getChannelCount();
        }
        return -1;
    }

    /**
     * For playType 3 with a control view, codes 0, 9 to 12 and 35 to 38 go to
     * controlView.handleCommand and every other code goes to setDisplayArea. Other play types send
     * every code to the session. Exceptions are logged and swallowed.
     */
    public void sendKeyCode(int keyCode, int mode) {
        try {
            if (this.session == null) {
                return;
            }
            if (this.playType == 3 && this.controlView != null) {
                if (keyCode != 0 && keyCode != 9 && keyCode != 10 && keyCode != 11 && keyCode != 12 && keyCode != 35 && keyCode != 36 && keyCode != 37 && keyCode != 38) {
                    this.session.setDisplayArea(keyCode, mode);
                    return;
                }
                this.controlView.handleCommand(keyCode, mode);
                return;
            }
            this.session.setDisplayArea(keyCode, mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int takeSnapshot(TDevSnapShot shot) {
        if (this.session != null) {
            return this.session.takeSnapshot(shot);
        }
        return -1;
    }

    public long setCameraParam(String title, TCameraParam result) {
        this.session = new CameraController();
        this.session.queryUpdateAsync(title, this.streamNo, this);
        return this.session.updateCameraParam(result);
    }

    public int getState() {
        if (this.session != null) {
            return this.session.getState();
        }
        return -1;
    }

    /**
     * Returns -1 both with no session and when the call throws.
     */
    public int sendPtz(int channel, int cmd, int speed, int type) {
        try {
            if (this.session == null) {
                return -1;
            }
            return this.session.setRect(channel, cmd, speed, type);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public void setStateListener(PlayerStateListener listener) {
        this.stateListener = listener;
    }

    public int getNoneValue() {
        return 0;
    }

    public void bindPlayer(String address, int defaultStreamNo, ImageView view) {
        // A first binding, while deviceAddress is still null, or a rebinding to the same address
        // keeps the current session.
        if (this.deviceAddress != null && !this.deviceAddress.equals(address)) {
            stopAll(); // bound to another device: the stream it was playing ends
        }
        setDevice(address, defaultStreamNo, view);
    }

    /**
     * Only muted and decoder audio change; audioPlaying is left as it is.
     */
    public void mute() {
        this.muted = true;
        if (this.decoder != null) {
            this.decoder.stopAudio();
        }
    }

    public void unmute() {
        this.muted = false;
        if (this.decoder != null) {
            this.decoder.startAudio();
        }
    }

    public boolean isMuted() {
        return this.muted;
    }

    public boolean isAudioOn() {
        return !this.muted;
    }

    /**
     * Calls pauseSession, not pausePlay, so the session's stopRecord runs and pausedFlag is left
     * untouched.
     */
    public void pause() {
        pauseSession();
    }

    public void requestSnapshot(boolean requested) {
        setSnapshotRequested(requested);
    }

    public boolean startWithRetry() {
        return startPlay();
    }

    /**
     * Keeps bufferTime and only switches buffering; any count above 0 enables it.
     */
    public void setBufferCount(int count) {
        enableBuffering(this.bufferTime, count > 0);
    }

    public void setFlag(boolean flag) {
        this.displayFlag = flag;
    }

    /**
     * The decoder's timestamp, or 0 when there is no decoder.
     */
    public long getCurrentTime() {
        return getDecoderTime();
    }
}
