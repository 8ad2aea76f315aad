package com.Player.web.response;

import com.alibaba.fastjson.JSON;

public class ResponseQueryAlarmSettings extends ResponseCommon {
    public ResponseQueryAlarmSettingsBody b;

    @Override
    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
