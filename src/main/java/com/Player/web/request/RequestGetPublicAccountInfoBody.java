/*
 * Body holding a single custom_flag string.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * @ClassName: RequestGetPublicAccountInfoBody
 */
public class RequestGetPublicAccountInfoBody implements Serializable {


    /**
     * custom_flag
     */
    public String custom_flag;


    /**
     * Yields a one-key JSON object, or {} when custom_flag is null.
     */
    public String toJsonString() {
        return JSON.toJSONString(this);
    }


}
