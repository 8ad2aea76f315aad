package com.Player.web.response;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 云端报警记录
 */
public class AlarmInfo implements Serializable {
    public String alarm_id;
    public String dev_id;
    public int alarm_event;
    public String alarm_time;
    public String link_img_id;
    public int file_source_type;  // 1 云存储图片

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
