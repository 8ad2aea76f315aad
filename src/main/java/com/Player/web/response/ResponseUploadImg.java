/*
 * Image upload response holding its body in b, declared Serializable, and turned into JSON by
 * fastjson.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class ResponseUploadImg extends ResponseCommon implements Serializable{

    public ResponseUploadImgBody b;

    @Override
    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
