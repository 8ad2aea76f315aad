package com.Player.web.response;

import java.io.Serializable;

public class ResponseGetServerListBody implements Serializable {
    public ServerListInfo[] srvs;
}
