/*
 * Extends ResponseCommon with the shared-device list body in b; toJsonString serializes this
 * object, inherited fields included.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

public class ResponseGetShareDeviceList extends ResponseCommon {
    private static final long serialVersionUID = -2593198517431617619L;

    public ResponseGetShareDeviceListBody b;

    @Override
    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
