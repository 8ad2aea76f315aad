/*
 * Carries the new session expiry as a long and serializes it to JSON with fastjson.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class ResponseRefreshSessionBody implements Serializable {
    public long expire_time;

    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
