package com.Player.web.request;

import java.io.Serializable;

/**
 * 设备连接参数, 即节点的 conn_params 串:
 * VendorId=..,DevId=..,DevIp=..,DevPort=..,DevUserName=..,DevUserPwd=..,DevChNum=..,DevChNo=..,DevStreamNo=..
 */
public class ConnectInfo implements Serializable {
    public int VendorId;
    public String DevId;
    public String DevIp;
    public int DevPort;
    public String DevUserName;
    public String DevUserPwd;
    public int DevChNum;
    public int DevChNo;
    public int DevStreamNo;

    public static ConnectInfo changetoConnectInfo(String connParams) {
        ConnectInfo info = new ConnectInfo();
        if (connParams == null) {
            return info;
        }
        for (String item : connParams.split(",")) {
            int i = item.indexOf('=');
            if (i < 0) {
                continue;
            }
            String key = item.substring(0, i).trim();
            String value = item.substring(i + 1);
            if (key.equals("DevId")) {
                info.DevId = value;
            } else if (key.equals("DevIp")) {
                info.DevIp = value;
            } else if (key.equals("DevUserName")) {
                info.DevUserName = value;
            } else if (key.equals("DevUserPwd")) {
                info.DevUserPwd = value;
            } else {
                int n;
                try {
                    n = Integer.parseInt(value.trim());
                } catch (NumberFormatException e) {
                    continue;
                }
                if (key.equals("VendorId")) {
                    info.VendorId = n;
                } else if (key.equals("DevPort")) {
                    info.DevPort = n;
                } else if (key.equals("DevChNum")) {
                    info.DevChNum = n;
                } else if (key.equals("DevChNo")) {
                    info.DevChNo = n;
                } else if (key.equals("DevStreamNo")) {
                    info.DevStreamNo = n;
                }
            }
        }
        return info;
    }

    @Override
    public String toString() {
        return com.Player.web.response.DevItemInfo.toConnectParams(VendorId, DevId, DevIp, DevPort,
                DevUserName, DevUserPwd, DevChNum, DevChNo, DevStreamNo);
    }
}
