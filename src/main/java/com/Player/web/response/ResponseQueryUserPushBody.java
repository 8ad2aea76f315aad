/*
 * Push settings as two int flags plus an unread count kept as text.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class ResponseQueryUserPushBody implements Serializable {
    public int is_recv_push;      // 是否接收消息推送
    public int is_wechat_recv_push;   // 是否接收公众号消息推送
    /**
     * Starts as an empty string rather than null, so fastjson writes the key even when nothing set
     * it.
     */
    public String unread_push_count = "";  // 未读推送消息数量

    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
