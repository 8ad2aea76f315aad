/*
 * Body identifying a device stream by dev_id, channel and stream, with user credentials, a key and
 * an int expire_time.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * @ClassName: RequestGetDeviceHtmlMsgBody
 */
public class RequestGetDeviceHtmlMsgBody implements Serializable {
    /**
     * Static, so fastjson leaves it out of the output; it only pins the Java serialization
     * version.
     */
    private static final long serialVersionUID = 6650133367495555144L;
    public int channel;
    public String dev_id;
    public int expire_time;
    public String key;
    public int stream;
    public String user_id;
    public String user_passwd;

    /**
     * The int fields channel, stream and expire_time are always written; null strings are skipped.
     */
    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
