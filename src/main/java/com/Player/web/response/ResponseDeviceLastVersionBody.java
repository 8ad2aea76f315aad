/*
 * Describes one upgrade package, from id and version to model, size, download URL and vendor id,
 * and serializes it to JSON.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class ResponseDeviceLastVersionBody implements Serializable {
    private static final long serialVersionUID = -4524482133527206281L;
    public int id;            // 升级包id
    public String version;        // 升级包版本号
    public int type;          // 升级包类型
    public String model;          // 设备型号
    public String title;          // 升级包名称
    /**
     * An int, so it cannot hold a size above Integer.MAX_VALUE, about 2.1 billion.
     */
    public int size;          // 包大小
    public String url;            // 下载地址
    public String enter_id;       // 厂商id
    public String create_time;        // 创建时间

    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
