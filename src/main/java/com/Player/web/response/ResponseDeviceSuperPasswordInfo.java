/*
 * Extends ResponseCommon with a ResponseDeviceSuperPasswordInfoBody in b and serializes the whole
 * object with fastjson.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

public class ResponseDeviceSuperPasswordInfo extends ResponseCommon {
    public ResponseDeviceSuperPasswordInfoBody b;

    @Override
    public String toJsonString() {

        return JSON.toJSONString(this);
    }

}
