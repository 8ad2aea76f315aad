/*
 * Third-party login response with its body in b, turned into JSON by fastjson.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

public class ResponseLoginThirdParty extends ResponseCommon{

    public ResponseLoginThirdPartyBody b;

    @Override
    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
