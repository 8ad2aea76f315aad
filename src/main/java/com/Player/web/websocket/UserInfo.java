package com.Player.web.websocket;

import java.io.Serializable;

/**
 * 当前登录的云账号
 */
public class UserInfo implements Serializable {
    String userName = "";

    public String getFullName() {
        return userName;
    }
}
