package com.Player.web.response;

import com.alibaba.fastjson.JSON;

public class ResponseQueryUserInfo extends ResponseCommon {
    public ResponseQueryUserInfoBody b;

    @Override
    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
