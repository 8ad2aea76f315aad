/*
 * Detail of one cloud file with the same fields as CloudFiles, plus a toJsonString that serializes
 * it with fastjson.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class ResponseFileDetailBody implements Serializable {
    public FileInfos file_info;

    public SubFiles sub_file;

    public String file_id;        // 接入平台对象云id

    public String url;        // 云对象访问地址

    public String remark;         // 多媒体文件备注

    public int validity_time;

    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
