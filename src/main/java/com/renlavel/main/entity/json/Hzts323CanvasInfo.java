package com.renlavel.main.entity.json;

/**
 * 播放窗口在布局中的位置
 */
public class Hzts323CanvasInfo {

    public int left;
    public int top;
    public int right;
    public int bottom;
}
