package com.Player.web.response;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class ResponseCommon implements Serializable {
    public Header h;

    public boolean isLocalLogin = false; //是否走本地登录

    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
