package com.Player.web.response;

import com.alibaba.fastjson.JSON;

public class ResponseGetServerList extends ResponseCommon {
    public ResponseGetServerListBody b;

    @Override
    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
