/*
 * Top-level object holding a HeaderNew and a tag string initialised to an empty string.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 所有走新web api的接口的base
 */
public class RequestNewCommon implements Serializable {
    public HeaderNew request;

    public String tag = "";

    /**
     * Serializes this, so fields declared by subclasses, such as params, are written too.
     */
    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
