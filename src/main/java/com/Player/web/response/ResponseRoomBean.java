/*
 * One room with id, name, image, type and enable codes as ints, and linked ids as a list of
 * strings.
 */
package com.Player.web.response;

import java.io.Serializable;
import java.util.List;

public class ResponseRoomBean implements Serializable {


    public String id;

    public String name;
    public String img;

    public int type;

    public int enable;
    public List<String> link_ids;


}
