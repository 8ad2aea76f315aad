/*
 * Third-party login body combining client details, custom_flag, the open_* identity fields and a
 * user_id, serialized with fastjson.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * @ClassName: RequestLoginThirdPartyBody
 */
public class RequestLoginThirdPartyBody implements Serializable{
    /**
     * client_id
     */
    public String client_id;

    /**
     * client_type
     */
    public int client_type;

    /**
     * client_ver
     */
    public String client_ver;

    /**
     * custom_flag
     */
    public String custom_flag;

    /**
     * open_type
     */
    public int open_type;

    /**
     * open_id
     */
    public String open_id;

    /**
     * open_name
     */
    public String open_name;

    /**
     * open_user
     */
    public String open_user;

    /**
     * user_id
     */
    public String user_id;



    /**
     * client_type and open_type are primitives, so they are always written and fall back to 0 if
     * unset; strings left null are dropped from the JSON.
     */
    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
