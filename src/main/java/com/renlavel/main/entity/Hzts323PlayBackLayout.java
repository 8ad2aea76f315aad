package com.renlavel.main.entity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.player.DevicePlayer;

import com.Player.Source.TDateTime;
import com.renlavel.main.Hzts323PlayBackFragment;
import com.renlavel.main.tools.Hzts323SeekTimeBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 录像回放布局：最多四个回放窗口（一个或四分屏），选中的窗口跟随时间轴，
 * 暂停/继续、停止、录像、声音、快进作用于选中的窗口（暂停/继续作用于全部窗口）
 */
@SuppressLint("HandlerLeak")
public class Hzts323PlayBackLayout extends RelativeLayout {
    public static final int MAX_WINDOWS = 4;
    public static final int REFRESH_INTERVAL = 500;

    private Context context;
    private TextView titleView;
    private Hzts323PlayBackFragment fgPlayBack;
    private PlayBackListener stateChangeListener;
    private Hzts323SeekTimeBar seekBar;
    public VideoPlayerView[] canvases = new VideoPlayerView[0];
    /** 每个窗口上次报告的播放状态 */
    int[] listStates = new int[MAX_WINDOWS];
    List<Hzts323PlayNode> nodeList = new ArrayList<Hzts323PlayNode>();
    public int currentIndex = 0;
    int rowTotal = 4;
    boolean splitMode = true;
    boolean isLand = false;
    boolean isRun = false;
    boolean stopped = false;
    boolean soundOn = false;
    boolean forward = false;
    int streamType = 0;
    Handler uiHandler = new Handler();

    /** 定时刷新窗口状态和时间轴 */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            for (int i = 0; i < canvases.length; i++) {
                VideoPlayerView canvas = canvases[i];
                if (!inUse(canvas)) {
                    continue;
                }
                int state = canvas.getPlayerType();
                if (state != listStates[i]) {
                    listStates[i] = state;
                    canvas.setLoadingVisible(state == 1);
                    canvas.setTitle(state == 2 ? canvas.getPlayNode().hzts323getName()
                            : Hzts323PlayLayout.stateString(context, state));
                    if (stateChangeListener != null && i == currentIndex) {
                        stateChangeListener.onStateChanged(i, state, "", canvas.getPlayNode().hzts323getName(), 0);
                    }
                }
            }
            if (seekBar != null && currentIndex < canvases.length && inUse(canvases[currentIndex])) {
                seekBar.setCurrentTime(canvases[currentIndex].player.getCurrentTime());
            }
            if (isRun) {
                uiHandler.postDelayed(this, REFRESH_INTERVAL);
            }
        }
    };

    Runnable stopTask = new Runnable() {
        @Override
        public void run() {
            if (stopped) {
                for (VideoPlayerView canvas : canvases) {
                    if (inUse(canvas) && canvas.getPlayerType() != 0) {
                        canvas.stopPlayer();
                    }
                }
            }
        }
    };

    public Hzts323PlayBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public void sethzts323fgPlayBack(Hzts323PlayBackFragment fgPlayBack) {
        this.fgPlayBack = fgPlayBack;
    }

    public void sethzts323stateChangeListener(PlayBackListener listener) {
        this.stateChangeListener = listener;
    }

    public void sethzts323isRun(boolean run) {
        isRun = run;
        uiHandler.removeCallbacks(refreshTask);
        if (run) {
            uiHandler.post(refreshTask);
        }
    }

    public void sethzts323isLand(boolean land) {
        isLand = land;
        updateLayout();
    }

    /** 建立回放窗口 */
    public void initLayout(Activity activity, List<Hzts323PlayNode> nodes, boolean isFit) {
        context = activity;
        nodeList = nodes;
        canvases = new VideoPlayerView[MAX_WINDOWS];
        for (int i = 0; i < MAX_WINDOWS; i++) {
            final int index = i;
            canvases[i] = new VideoPlayerView(0, 0, activity, isFit);
            canvases[i].setClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCanvas(index);
                }
            });
            addView(canvases[i].getRootLayout());
        }
        selectCanvas(0);
    }

    public void setRowTotal(int total) {
        rowTotal = total > 1 ? MAX_WINDOWS : 1;
        splitMode = rowTotal > 1;
        updateLayout();
    }

    public void setSplitMode(boolean split) {
        splitMode = split;
        updateLayout();
    }

    /** 一个窗口铺满或 2x2 分屏 */
    public void updateLayout() {
        int w = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int h = getHeight() > 0 ? getHeight() : w * 3 / 4;
        for (int i = 0; i < canvases.length; i++) {
            VideoPlayerView canvas = canvases[i];
            if (!splitMode) {
                canvas.setVisibility2(i == currentIndex ? View.VISIBLE : View.GONE);
                canvas.setSize(w, h);
                canvas.setPosition(0, 0);
            } else {
                canvas.setVisibility2(View.VISIBLE);
                canvas.setSize(w / 2, h / 2);
                canvas.setPosition(i % 2 * w / 2, i / 2 * h / 2);
            }
        }
    }

    public void refreshList() {
        updateLayout();
        for (int i = 0; i < canvases.length; i++) {
            if (canvases[i].getPlayNode() != null) {
                canvases[i].setTitle(canvases[i].getPlayNode().hzts323getName());
            }
        }
    }

    public void selectCanvas(int index) {
        currentIndex = index;
        for (int i = 0; i < canvases.length; i++) {
            canvases[i].setSelected(i == index);
            canvases[i].setHighlighted(i == index);
        }
        VideoPlayerView canvas = canvases[index];
        if (canvas.getPlayNode() != null) {
            if (titleView != null) {
                titleView.setText(canvas.getPlayNode().hzts323getName());
            }
            attachSeekBar(canvas);
        }
        if (stateChangeListener != null) {
            stateChangeListener.onRecordStateChanged(index, canvas.player.isRecording());
        }
    }

    void attachSeekBar(VideoPlayerView canvas) {
        if (seekBar == null || canvas.startTime == null) {
            return;
        }
        seekBar.sethzts323date(canvas.startTime.iYear + "-" + canvas.startTime.iMonth + "-" + canvas.startTime.iDay);
        seekBar.setPlaybackRange(canvas.player, canvas.startTime, canvas.endTime, 0);
        seekBar.setTimeArea(canvas.videoListResult == null ? null : canvas.videoListResult.multiData);
    }

    String connectParams(Hzts323PlayNode node, int channel) {
        return node.hzts323getDeviceId().replace("DevStreamNo=1", "DevStreamNo=" + channel)
                .replace("DevStreamNo=0", "DevStreamNo=" + channel);
    }

    void play(int index, Hzts323PlayNode node, TDateTime startTime, TDateTime endTime, int channel,
              Hzts323VideoListResult result) {
        VideoPlayerView canvas = canvases[index];
        if (inUse(canvas)) {
            canvas.player.stopAll();
        }
        canvas.setPlayNode(node);
        canvas.videoListResult = result;
        canvas.startPlayback("", connectParams(node, channel), node.hzts323gethzts323route(), false);
        canvas.setTimeRange(startTime, endTime);
        canvas.setTitle(node.hzts323getName());
        listStates[index] = -1;
        canvas.playRecordedRange();
    }

    /** 回放一个设备 */
    public void playSingle(Hzts323PlayNode node, TDateTime startTime, TDateTime endTime, Hzts323SeekTimeBar seekBar,
                           int channel, Hzts323VideoListResult result) {
        this.seekBar = seekBar;
        streamType = channel;
        stopOthers(0);
        play(0, node, startTime, endTime, channel, result);
        selectCanvas(0);
        sethzts323isRun(true);
    }

    /** 回放多个设备（最多四个），加载完成后回调 listener */
    public void playMultiple(List<Hzts323PlayNode> nodes, TDateTime startTime, TDateTime endTime,
                             Hzts323SeekTimeBar seekBar, int channel, List<Hzts323VideoListResult> results,
                             NodeListListener listener) {
        this.seekBar = seekBar;
        streamType = channel;
        int count = Math.min(MAX_WINDOWS, nodes.size());
        stopOthers(count);
        for (int i = 0; i < count; i++) {
            play(i, nodes.get(i), startTime, endTime, channel, results != null && i < results.size() ? results.get(i) : null);
        }
        setRowTotal(count);
        selectCanvas(0);
        sethzts323isRun(true);
        if (listener != null) {
            listener.onLoaded(canvases[0]);
        }
    }

    void stopOthers(int from) {
        for (int i = from; i < canvases.length; i++) {
            if (inUse(canvases[i])) {
                canvases[i].stopPlayer();
            }
            canvases[i].setPlayNode(null);
        }
    }

    public void clearAll() {
        stopOthers(0);
        nodeList.clear();
    }

    static boolean inUse(VideoPlayerView canvas) {
        return canvas.getPlayNode() != null && canvas.isPlayerReady();
    }

    public VideoPlayerView getCurrent() {
        return canvases[currentIndex];
    }

    public long getCurrentTime() {
        return seekBar == null ? 0 : seekBar.getCurrentTime();
    }

    /** 离开界面后 delay 毫秒停止回放；回来时取消 */
    public void setStopped(boolean stop, int delay) {
        stopped = stop;
        uiHandler.removeCallbacks(stopTask);
        if (stop) {
            uiHandler.postDelayed(stopTask, delay);
        }
    }

    /** 回到界面：被停止的窗口重新回放 */
    public void resumeAll() {
        for (VideoPlayerView canvas : canvases) {
            if (inUse(canvas) && canvas.getPlayerType() == 4) {
                canvas.playRecordedRange();
            }
        }
        if (canvases.length > 0 && inUse(getCurrent())) {
            sethzts323isRun(true);
        }
    }

    public void pausePlay() {
        for (VideoPlayerView canvas : canvases) {
            canvas.pause();
        }
    }

    public void continuePlay() {
        for (VideoPlayerView canvas : canvases) {
            canvas.flushStream();
        }
    }

    public void stopCurrent() {
        VideoPlayerView canvas = getCurrent();
        if (inUse(canvas)) {
            canvas.stopPlayer();
        }
        if (stateChangeListener != null) {
            stateChangeListener.onRecordStateChanged(currentIndex, false);
        }
    }

    /** 选中窗口开始/停止录像到本地；不能录像时返回 false */
    public boolean toggleRecord() throws Exception {
        VideoPlayerView canvas = getCurrent();
        if (!canvas.isPlaying()) {
            return false;
        }
        boolean ok = canvas.toggleRecording();
        if (stateChangeListener != null) {
            stateChangeListener.onRecordStateChanged(currentIndex, canvas.player.isRecording());
        }
        return ok;
    }

    public void toggleSound() {
        VideoPlayerView canvas = getCurrent();
        if (!inUse(canvas)) {
            return;
        }
        soundOn = !soundOn;
        canvas.setAudioEnabled(soundOn);
        if (stateChangeListener != null) {
            stateChangeListener.onSoundStateChanged(currentIndex, soundOn);
        }
    }

    /** 快进：回放速度在正常和快速之间切换 */
    public void toggleForward() {
        VideoPlayerView canvas = getCurrent();
        if (!inUse(canvas)) {
            return;
        }
        forward = !forward;
        canvas.player.setVideoCommand(forward ? 1 : 0, forward ? DevicePlayer.defaultSpeed : DevicePlayer.SPEED_0);
        if (stateChangeListener != null) {
            stateChangeListener.onForwardStateChanged(currentIndex, forward);
        }
    }
}
