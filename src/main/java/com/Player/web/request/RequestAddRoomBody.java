/*
 * Body for adding a room, holding an image string, the linked ids and a name.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: RequestAddRoomBody
 */
public class RequestAddRoomBody implements Serializable {
    public String img;
    public List<String> link_ids;
    public String name;

    /**
     * Writes the fields as JSON with fastjson; a null link_ids list is omitted instead of being
     * written as null.
     */
    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
