package com.Player.web.response;

import java.io.Serializable;

/**
 * 某设备对本手机的布防设置
 */
public class AlarmSettings implements Serializable {
    public String dev_id;
    public int is_arming;        // 1 布防
    public int[] alarm_types;
}
