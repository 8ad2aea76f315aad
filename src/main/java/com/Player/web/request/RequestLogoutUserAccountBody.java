/*
 * Logout body pairing a client_id with a user_id.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * @ClassName: RequestLogoutUserAccountBody
 */
public class RequestLogoutUserAccountBody implements Serializable {

    /**
     * client_id
     */
    public String client_id ;

    /**
     * user_id
     */
    public String user_id;












    /**
     * Writes both strings with fastjson; if either is null, it is omitted instead of sent as null.
     */
    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
