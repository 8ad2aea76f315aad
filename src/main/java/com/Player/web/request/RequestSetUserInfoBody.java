/*
 * User profile update body made of profile strings, client details and custom_flag, turned into
 * JSON by toJsonString.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * @ClassName: RequestSetUserInfoBody
 */
public class RequestSetUserInfoBody implements Serializable {

    /**
     * Static, so fastjson skips it; it only fixes the Java serialization version of this class.
     */
    private static final long serialVersionUID = 1251963929602141626L;
    /**
     * address
     */
    public String address;

    /**
     * birth_time
     */
    public String birth_time;

    /**
     * client_id
     */
    public String client_id;

    /**
     * client_type
     */
    public int client_type;

    /**
     * custom_flag
     */
    public String custom_flag;

    /**
     * img
     */
    public String img;

    /**
     * online_duration
     */
    public String online_duration;

    /**
     * sex
     */
    public String sex;

    /**
     * telephone
     */
    public String telephone;

    /**
     * user_email
     */
    public String user_email;

    /**
     * user_name
     */
    public String user_name;

    /**
     * user_phone
     */
    public String user_phone;

    /**
     * client_type is the only primitive field, so it is always written and goes out as 0 if unset.
     * Every other field is a String that fastjson omits when null, so only the fields that were
     * set are sent.
     */
    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
