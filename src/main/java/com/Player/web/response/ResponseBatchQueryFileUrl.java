/*
 * Response carrying a batch file-URL query body in b; toJsonString serializes the whole object,
 * body included, with fastjson.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

public class ResponseBatchQueryFileUrl extends ResponseCommon {

    public ResponseBatchQueryFileUrlBody b;

    @Override
    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
