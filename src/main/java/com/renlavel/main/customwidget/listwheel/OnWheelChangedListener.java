package com.renlavel.main.customwidget.listwheel;

/**
 * 滚轮当前项改变的监听
 */
public interface OnWheelChangedListener {
    void onChanged(Hzts323WheelView wheel, int oldValue, int newValue);
}
