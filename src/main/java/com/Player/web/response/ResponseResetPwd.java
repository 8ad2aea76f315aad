/*
 * Response carrying a password reset body in b, turned into JSON by fastjson.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

public class ResponseResetPwd extends ResponseCommon {

    public ResponseResetPwdBody b;

    @Override
    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
