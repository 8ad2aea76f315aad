/*
 * Push query body holding a client id, token and type, a custom_flag and an int no_login_mode.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * @ClassName: RequestQueryUserPushBody
 */
public class RequestQueryUserPushBody implements Serializable {
    public String client_id;
    public String client_token;
    public int client_type;
    public String custom_flag;
    public int no_login_mode;

    /**
     * Both ints, client_type and no_login_mode, always appear in the JSON, defaulting to 0.
     */
    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
