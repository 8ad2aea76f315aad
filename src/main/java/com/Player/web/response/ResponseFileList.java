/*
 * Response carrying a file list body in b, turned into JSON by fastjson.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

public class ResponseFileList extends ResponseCommon {
    public ResponseFileListBody b;

    @Override
    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
