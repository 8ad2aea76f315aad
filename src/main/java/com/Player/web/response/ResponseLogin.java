/*
 * Login response holding a login body in b, declared Serializable, and turned into JSON by
 * fastjson.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class ResponseLogin extends ResponseCommon implements Serializable {
    public ResponseLoginBody b;

    @Override
    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
