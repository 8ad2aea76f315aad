/*
 * Edit body with an id, image and name, plus scene_items nested as SenceRoom, then SenceDevice,
 * then SenceDeviceChannel.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: RequestEditSenceBody
 */
public class RequestEditSenceBody implements Serializable {
    public String id;
    public String img;
    public String name;
    public List<SenceRoom> scene_items;

    /**
     * fastjson walks the whole nested list, so every level is written in a single call.
     */
    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
