/*
 * Response carrying a session refresh body in b, turned into JSON by fastjson.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

public class ResponseRefreshSession extends ResponseCommon {

    public ResponseRefreshSessionBody b;

    @Override
    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
