package com.Player.web.response;

import com.alibaba.fastjson.JSON;

public class ResponseQueryAlarm extends ResponseCommon {
    public ResponseQueryAlarmBody b;

    @Override
    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
