package com.Player.web.request;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: RequestDeleteRoomsBody
 */
public class RequestDeleteRoomsBody implements Serializable {
    public List<String> room_ids;
}
