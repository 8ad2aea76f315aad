/*
 * Holds the list of share records and serializes it to JSON; a null list is left out of the
 * output.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class ResponseDevShareInfoBody implements Serializable {
    public List<DevShareInfo> share_list;

    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
