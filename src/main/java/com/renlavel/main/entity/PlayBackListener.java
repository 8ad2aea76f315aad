package com.renlavel.main.entity;

/**
 * 播放界面接收窗口状态的监听（与 CanvasStateListener 同一回调）
 */
public interface PlayBackListener extends CanvasStateListener {
}
