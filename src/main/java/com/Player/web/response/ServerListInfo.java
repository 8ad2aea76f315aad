package com.Player.web.response;

import java.io.Serializable;

public class ServerListInfo implements Serializable {
    public String ip;
    public int port;
}
