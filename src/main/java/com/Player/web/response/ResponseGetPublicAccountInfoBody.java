/*
 * Lists public account entries whose fields are all strings, and serializes the list with
 * fastjson.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResponseGetPublicAccountInfoBody implements Serializable {

    /**
     * Starts empty, so callers can add to it at once and the JSON shows an empty array instead of
     * leaving the key out.
     */
    public List<PublicAccountInfo> wechat_platform_infos = new ArrayList<PublicAccountInfo>();

    public String toJsonString() {
        return JSON.toJSONString(this);
    }


    public static class PublicAccountInfo implements Serializable {

        public String create_time;
        public String custom_flag;
        public String id;
        public String wechat_platform_link;
        public String wechat_platform_remake;
        public String wechat_platform_url;
    }
}
