/*
 * Email code request body holding custom_flag, an email address and two int selectors, send_lang
 * and type.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * @ClassName: RequestSendEmailCodeBody
 */
public class RequestSendEmailCodeBody implements Serializable {

    /**
     * custom_flag
     */
    public String custom_flag;

    /**
     * email
     */
    public String email;

    /**
     * send_lang
     */
    public int send_lang;

    /**
     * type
     */
    public int type;







    /**
     * send_lang and type are primitives and always appear in the JSON, even when 0; a null email
     * or custom_flag is dropped.
     */
    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
