package com.renlavel.main.entity;

/**
 * 播放窗口选中改变监听
 */
public interface CanvasSelectListener {

    /**
     * @param previous 之前选中的窗口序号
     * @param current  当前选中的窗口序号
     */
    void onChange(int previous, int current);
}
