/*
 * Body holding three strings, comp_id, data and sys_id, sent inside RequestClearUserByDeviceId.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * @ClassName: RequestClearUserByDeviceIdBody
 */
public class RequestClearUserByDeviceIdBody implements Serializable {
    public String comp_id;
    public String data;
    public String sys_id;

    /**
     * Serializes with fastjson, so any of the three strings left null is dropped from the JSON.
     */
    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
