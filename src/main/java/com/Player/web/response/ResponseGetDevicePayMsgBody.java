/*
 * Holds a device's payment list and serializes it to JSON; each DevicePayments entry nests its own
 * expiry list.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class ResponseGetDevicePayMsgBody implements Serializable {
    private static final long serialVersionUID = -4524482133527206281L;

    public List<DevicePayments> payments;

    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
