/*
 * Body holding a single dev_id string.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * @ClassName: RequestDevShareInfoBody
 */
public class RequestDevShareInfoBody implements Serializable {
    public String dev_id;

    /**
     * Produces a one-key JSON object, or an empty object if dev_id is null.
     */
    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
