/*
 * Response carrying a rooms body in b, turned into JSON by fastjson.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

public class ResponseGetRooms extends ResponseCommon {

    public ResponseGetRoomsBody b;

    @Override
    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
