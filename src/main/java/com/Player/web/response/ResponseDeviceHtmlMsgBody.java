/*
 * Pairs a list of DeviceHtmlExpire entries with an item id and serializes both to JSON with
 * fastjson.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class ResponseDeviceHtmlMsgBody implements Serializable {

    public List<DeviceHtmlExpire> expire;

    public String item_id;

    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
