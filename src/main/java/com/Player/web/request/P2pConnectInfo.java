package com.Player.web.request;

import java.io.Serializable;

/**
 * 布防/撤防时上报的设备连接信息
 */
public class P2pConnectInfo implements Serializable {
    public String umid;
    public String user;
    public String passwd;
    public String dev_name;
    public String dev_id;
    public int channel;
}
