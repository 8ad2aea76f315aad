/*
 * Base reply with a return code, an operation tag and a result count; subclasses inherit
 * toJsonString, which serializes their fields too.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class ResponseNewCommon implements Serializable {
    public int code; //返回码
    public String tag; // 响应操作tag
    public int count;  // 查询数量

    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
