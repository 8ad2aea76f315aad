/*
 * Holds one device super password string and serializes it to JSON; a null value is left out.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class ResponseDeviceSuperPasswordInfoBody implements Serializable {
    public String super_password;       // 设备超级密码

    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
