/*
 * Extends ResponseCommon with a ResponseDevShareInfoBody in b; toJsonString serializes the whole
 * object, inherited fields included.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

public class ResponseDevShareInfo extends ResponseCommon {

    private static final long serialVersionUID = 8255236789537523140L;

    public ResponseDevShareInfoBody b;

    @Override
    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
