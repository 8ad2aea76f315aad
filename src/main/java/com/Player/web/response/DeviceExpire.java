/*
 * One service entry for a device: a type code and name, an expiry time as text and a connection
 * count.
 */
package com.Player.web.response;

import java.io.Serializable;

public class DeviceExpire implements Serializable {

    public int type; //服务类型

    public String type_name;

    public String expire_time;

    public int conn_count;

}
