/*
 * SMS request body holding custom_flag, a phone area code and number as strings, and an int type.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * @ClassName: RequestSendSMSBody
 */
public class RequestSendSMSBody implements Serializable {


    /**
     * custom_flag
     */
    public String custom_flag;

    /**
     * phone_areacode
     */
    public String phone_areacode;

    /**
     * phone_num
     */
    public String phone_num;

    /**
     * type
     */
    public int type;

    

    /**
     * The int type is always written, defaulting to 0 if unset; null string fields are omitted
     * from the fastjson output.
     */
    public String toJsonString() {
        return JSON.toJSONString(this);
    }


}
