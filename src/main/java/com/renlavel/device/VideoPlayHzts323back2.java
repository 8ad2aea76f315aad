package com.renlavel.device;

/**
 * 播放本应用自己录下的 MP4 文件（文件名带 "_new"），与 VideoHzts323Playback 同一播放器
 */
public class VideoPlayHzts323back2 extends VideoHzts323Playback {
}
