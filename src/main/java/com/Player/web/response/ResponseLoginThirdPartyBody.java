/*
 * Profile returned for a third-party login, with every field public; unlike ResponseLoginBody it
 * keeps sex and the disabled API list as strings.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class ResponseLoginThirdPartyBody implements Serializable {
    public String user_id;            // 用户id

    public String user_name;        // 用户昵称

    public String telephone;    // 用户电话

    public String user_email;   // 用户邮箱

    public String user_phone;   // 用户手机

    public String disable_apis; // 不可访问api列表

    public String address;  // 地址

    public String sex;

    public String birth_time; // 生日日期

    public String online_duration;    // 在线时长

    /**
     * By default fastjson writes a byte array as a Base64 string.
     */
    public byte[] img;    // 头像byte数组


    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
