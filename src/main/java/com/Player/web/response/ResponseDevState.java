package com.Player.web.response;

import com.alibaba.fastjson.JSON;

public class ResponseDevState extends ResponseCommon {
    public ResponseDevStateBody b;

    @Override
    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
