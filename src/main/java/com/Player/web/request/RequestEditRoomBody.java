/*
 * Edit counterpart of RequestAddRoomBody: the same img, link_ids and name fields, plus the id of
 * the room being edited.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: RequestEditRoomBody
 */
public class RequestEditRoomBody implements Serializable {
    public String id;
    public String img;
    public List<String> link_ids;
    public String name;

    /**
     * Uses fastjson, so any fields left null are omitted from the edit request.
     */
    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
