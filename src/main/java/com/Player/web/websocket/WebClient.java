package com.Player.web.websocket;

import android.os.Handler;

/**
 * 云平台账号客户端; 实现即 WebSocketClient, 两个名字同一个实例
 */
public abstract class WebClient {

    public static WebClient getInstance() {
        return WebSocketClient.getInstance();
    }

    /** 退出登录, 服务器结束本次会话; handler 收到 ResponseCommon */
    public abstract void signOut(int clientType, Handler handler);
}
