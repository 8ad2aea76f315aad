/*
 * One scene with id, name, image, type and enable codes, and its items as SenceRoom objects from
 * the request package.
 */
package com.Player.web.response;

import com.Player.web.request.SenceRoom;

import java.io.Serializable;
import java.util.List;

public class ResponseSenceBean implements Serializable {

    public String id;

    public String name;

    public String img;

    public int type;

    public int enable;

    public List<SenceRoom> scene_items;


}
