package com.renlavel.main.entity;

/**
 * 播放窗口列表加载完成 / 窗口停止后的回调
 */
public interface NodeListListener {

    /**
     * @param videoPlayerView 相关的播放窗口，可为空
     */
    void onLoaded(VideoPlayerView videoPlayerView);
}
