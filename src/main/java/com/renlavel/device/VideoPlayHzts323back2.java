package com.renlavel.device;

/**
 * 本机录制的录像（文件名带 _new）的播放，与 VideoHzts323Playback 相同
 */
public class VideoPlayHzts323back2 extends VideoHzts323Playback {
}
