package com.Player.web.response;

import java.io.Serializable;

public class DevState implements Serializable {
    public String dev_id;
    public byte state;           // 1 在线
}
