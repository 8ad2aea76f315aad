/*
 * Holds the same service fields as DeviceExpire plus the device umid and a URL with its own expiry
 * time, declared directly rather than inherited.
 */
package com.Player.web.response;

import java.io.Serializable;

public class DeviceHtmlExpire implements Serializable {

    public String dev_umid;

    public String url;

    public String url_expire_time;

    public int type; //服务类型

    public String type_name;

    public String expire_time;

    public int conn_count;
}
