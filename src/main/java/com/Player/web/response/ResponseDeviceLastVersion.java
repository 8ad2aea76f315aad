/*
 * Extends ResponseCommon with a ResponseDeviceLastVersionBody in b and overrides toJsonString so
 * fastjson serializes the whole object.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

public class ResponseDeviceLastVersion extends ResponseCommon {
    private static final long serialVersionUID = -4524482133527206281L;
    public ResponseDeviceLastVersionBody b;

    @Override
    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
