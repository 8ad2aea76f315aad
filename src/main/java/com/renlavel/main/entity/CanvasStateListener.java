package com.renlavel.main.entity;

/**
 * 播放窗口状态监听
 */
public interface CanvasStateListener {

    /**
     * 窗口播放状态改变
     */
    void onStateChanged(int index, int state, String info, String name, int pageNum);

    /**
     * 单画面时点击当前窗口切换
     */
    void onToggleStateChanged(int index, boolean toggled);

    /**
     * 录像状态
     */
    void onRecordStateChanged(int index, boolean isRecording);

    /**
     * 码流
     */
    void onModeChanged(int index, int mode);

    /**
     * 播放/停止状态
     */
    void onSoundStateChanged(int index, boolean isPlaying);

    /**
     * 声音开关状态
     */
    void onForwardStateChanged(int index, boolean isAudioOn);

    /**
     * 对讲状态
     */
    void onShowStateChanged(int index, boolean isShow);
}
