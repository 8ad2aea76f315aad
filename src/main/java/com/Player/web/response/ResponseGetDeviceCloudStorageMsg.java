package com.Player.web.response;

import com.alibaba.fastjson.JSON;

/**
 * Response carrying a device cloud storage body in b; toJsonString overrides the parent's method
 * and serializes the whole object through fastjson.
 */
public class ResponseGetDeviceCloudStorageMsg extends ResponseCommon {
    private static final long serialVersionUID = -4524482133527206281L;

    public ResponseGetDeviceCloudStorageMsgBody b;

    @Override
    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
