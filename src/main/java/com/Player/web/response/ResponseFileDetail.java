/*
 * Response carrying a file detail body in b, turned into JSON by fastjson.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

public class ResponseFileDetail extends ResponseCommon {

    public ResponseFileDetailBody b;

    @Override
    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
