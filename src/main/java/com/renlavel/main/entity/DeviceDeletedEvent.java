package com.renlavel.main.entity;

/**
 * 设备删除后在 EventBus 上发出, 设备列表收到后重新加载
 */
public class DeviceDeletedEvent {
}
