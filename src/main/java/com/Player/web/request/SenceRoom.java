/*
 * One element of scene_items, holding a scene id and name and its list of SenceDevice entries.
 */
package com.Player.web.request;

import java.io.Serializable;
import java.util.List;

public class SenceRoom implements Serializable {
    public List<SenceDevice> dev_items;
    public String scene_id;
    public String scene_name;

}
