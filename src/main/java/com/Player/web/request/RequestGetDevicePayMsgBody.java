/*
 * Body holding one list of device id strings.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: RequestGetDevicePayMsgBody
 */
public class RequestGetDevicePayMsgBody implements Serializable {
    public List<String> devs;

    /**
     * Serializes devs as a JSON array, or yields {} when the list is null.
     */
    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
