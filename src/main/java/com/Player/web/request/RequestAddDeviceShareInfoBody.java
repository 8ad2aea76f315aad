/*
 * Share request body holding a list of rights, a list of node ids, an opcode, a share type and a
 * target user id.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: RequestAddDeviceShareInfoBody
 */
public class RequestAddDeviceShareInfoBody implements Serializable {
    public List<Integer> dev_rights;
    public List<String> node_ids;
    public int opcode;
    public int share_type;
    public String to_userid;

    /**
     * Serializes the public fields with fastjson; null lists and strings are left out by default.
     */
    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
