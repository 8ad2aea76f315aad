/*
 * Response carrying a Sences body in b, turned into JSON by fastjson.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

public class ResponseGetSences extends ResponseCommon {

    public ResponseGetSencesBody b;


    @Override
    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
