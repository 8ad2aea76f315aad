/*
 * Search body holding client details, custom_flag, no_login_mode, a param and param_key pair, and
 * an int type.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * @ClassName: RequestSearchAddressByParamBody
 */
public class RequestSearchAddressByParamBody implements Serializable{
    public String app_key;
    public String client_id;
    public int client_type;
    public String custom_flag;
    public int no_login_mode;
    public String param;
    public String param_key;
    public int type;


    /**
     * The three ints, client_type, no_login_mode and type, are always serialized, so unset values
     * go out as 0; null strings are left out.
     */
    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
