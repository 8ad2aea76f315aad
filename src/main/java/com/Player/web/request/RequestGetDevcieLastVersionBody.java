/*
 * Body holding an int client_lang, an enter_id and a model string.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * @ClassName: RequestGetDevcieLastVersionBody
 */
public class RequestGetDevcieLastVersionBody implements Serializable {
    public int client_lang;
    public String enter_id;
    public String model;

    /**
     * client_lang is always written, defaulting to 0, while null strings are left out.
     */
    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
