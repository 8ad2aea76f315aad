package com.Player.web.response;

import java.io.Serializable;

public class ResponseQueryUserInfoBody implements Serializable {
    public String user_name;
    public String email;
    public String user_phone;
}
