/*
 * Response carrying a public account info body in b, turned into JSON text by fastjson.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

public class ResponseGetPublicAccountInfo extends ResponseCommon {

    public ResponseGetPublicAccountInfoBody b;

    @Override
    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
