/*
 * Response carrying a user push query body in b, turned into JSON by fastjson.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

public class ResponseQueryUserPush extends ResponseCommon {

    public ResponseQueryUserPushBody b;

    @Override
    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
