package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 所有请求的base
 */
public class RequestCommon implements Serializable {
    public Header header;

    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
