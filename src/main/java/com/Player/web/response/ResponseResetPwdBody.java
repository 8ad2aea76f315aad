/*
 * Single-field reply serialized to JSON by fastjson; a null email is left out.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class ResponseResetPwdBody implements Serializable {
    public String email;        // 验证码已发往的邮箱

    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
