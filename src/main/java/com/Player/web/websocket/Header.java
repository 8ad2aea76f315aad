package com.Player.web.websocket;

import java.io.Serializable;

/**
 * 报文头: c 命令, s 会话, e 结果码(200 成功)
 */
public class Header implements Serializable {
    public String c;

    public String s;

    public int e;
}
