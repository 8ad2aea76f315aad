package com.renlavel.main.customwidget.listwheel;

/**
 * 滚轮的数据源
 */
public interface WheelAdapter {
    int getItemsCount();

    String getItem(int index);

    int getMaximumLength();
}
