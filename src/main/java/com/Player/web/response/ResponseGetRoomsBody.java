/*
 * Holds a list of room beans under the key datas and serializes it to JSON with fastjson.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class ResponseGetRoomsBody implements Serializable {


    public List<ResponseRoomBean> datas;

    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
