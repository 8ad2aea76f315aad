/*
 * Holds the list of shared devices under the key devs and serializes it to JSON with fastjson.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class ResponseGetShareDeviceListBody implements Serializable {

    public List<ShareDeviceBean> devs;


    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
