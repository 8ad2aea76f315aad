package com.renlavel.main.entity;

/**
 * 当前登录的账号：服务器、用户、本机 id、端口，本地登录还是云端登录
 */
public class LoginInfo {
    private String server;
    private String userName;
    private String password;
    private String id;
    private int port;
    private boolean localLogin;
    private boolean nvr;

    public LoginInfo(String server, String userName, String password, String id, int port, boolean localLogin) {
        this.server = server;
        this.userName = userName;
        this.password = password;
        this.id = id;
        this.port = port;
        this.localLogin = localLogin;
    }

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isLocalLogin() {
        return localLogin;
    }

    /** 直接登录到 NVR（登录页只做云端和本地登录） */
    public boolean hzts323isNvr() {
        return nvr;
    }
}
