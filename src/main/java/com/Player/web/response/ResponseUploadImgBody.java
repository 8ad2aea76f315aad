/*
 * Returns the URL of an uploaded image and serializes it to JSON with fastjson.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class ResponseUploadImgBody implements Serializable {
    public String img_url;
    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
