/*
 * Body holding only an int share_type.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * @ClassName: RequestGetDeviceShareInfoBody
 */
public class RequestGetDeviceShareInfoBody implements Serializable {
    public int share_type;

    /**
     * Because share_type is a primitive, the output always contains it, even when it is 0.
     */
    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
