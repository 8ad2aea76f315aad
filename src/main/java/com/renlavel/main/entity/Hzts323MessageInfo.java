package com.renlavel.main.entity;

import android.content.Context;

import com.Player.web.response.AlarmInfo;

/**
 * 一条报警消息，存于 AlarmList.xml（Name/Type/Message/Time/ID/AlarmId/New）
 */
public class Hzts323MessageInfo {
    private String hzts323name = "";
    private int hzts323type = -1;
    private String hzts323message = "";
    private String hzts323time = "";
    private String id = "";
    private String hzts323alarmId = "";
    private boolean hzts323 = true;
    private String hzts323link_img_id = "";
    private String hzts323alarm_small_image;

    public Hzts323MessageInfo() {
    }

    /** 云端查到的报警，设备名先用设备 id，调用方再换成节点名 */
    public Hzts323MessageInfo(Context context, AlarmInfo alarm) {
        this.id = alarm.dev_id;
        this.hzts323name = alarm.dev_id;
        this.hzts323alarmId = alarm.alarm_id;
        this.hzts323type = alarm.alarm_event;
        this.hzts323message = String.valueOf(alarm.alarm_event);
        this.hzts323time = alarm.alarm_time;
        this.hzts323link_img_id = alarm.link_img_id;
    }

    public String gethzts323name() {
        return hzts323name;
    }

    public void sethzts323name(String hzts323name) {
        this.hzts323name = hzts323name;
    }

    public int gethzts323type() {
        return hzts323type;
    }

    public void sethzts323type(int hzts323type) {
        this.hzts323type = hzts323type;
    }

    public String gethzts323message() {
        return hzts323message;
    }

    public void sethzts323message(String hzts323message) {
        this.hzts323message = hzts323message;
    }

    public String gethzts323time() {
        return hzts323time;
    }

    public void sethzts323time(String hzts323time) {
        this.hzts323time = hzts323time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String gethzts323alarmId() {
        return hzts323alarmId;
    }

    public void sethzts323alarmId(String hzts323alarmId) {
        this.hzts323alarmId = hzts323alarmId;
    }

    /** 未查看的新消息 */
    public boolean ishzts323() {
        return hzts323;
    }

    public void sethzts323(boolean hzts323) {
        this.hzts323 = hzts323;
    }

    public String gethzts323link_img_id() {
        return hzts323link_img_id;
    }

    public void sethzts323link_img_id(String hzts323link_img_id) {
        this.hzts323link_img_id = hzts323link_img_id;
    }

    public String gethzts323alarm_small_image() {
        return hzts323alarm_small_image;
    }

    public void sethzts323alarm_small_image(String hzts323alarm_small_image) {
        this.hzts323alarm_small_image = hzts323alarm_small_image;
    }
}
