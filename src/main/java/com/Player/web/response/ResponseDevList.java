package com.Player.web.response;

import com.alibaba.fastjson.JSON;

public class ResponseDevList extends ResponseCommon {
    public ResponseDevListBody b;

    @Override
    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
