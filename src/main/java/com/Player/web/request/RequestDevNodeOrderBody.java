/*
 * Body pairing a node_id with its integer node_order position.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * @ClassName: RequestDevNodeOrderBody
 */
public class RequestDevNodeOrderBody implements Serializable {
    public String node_id;
    public int node_order;

    /**
     * The int node_order is always serialized, so an unset value goes out as 0.
     */
    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
