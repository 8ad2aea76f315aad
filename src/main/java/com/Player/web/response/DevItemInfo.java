package com.Player.web.response;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 设备树节点
 */
public class DevItemInfo implements Serializable {
    public String node_id;
    public String parent_node_id;
    public int node_type;        // 0 目录, 1 dvr, 2 通道
    public int id_type;
    public String dev_id;
    public String node_name;
    public int conn_mode;
    public String conn_params;
    public double latitude;
    public double longitude;
    public byte is_ptz;
    public byte is_arming;
    public short vendor_id;
    public String umid;
    public String ip;
    public int port;

    public static String toConnectParams(int vendorId, String devId, String devIp, int devPort,
                                         String userName, String userPwd, int chNum, int chNo, int streamNo) {
        return "VendorId=" + vendorId + ",DevId=" + devId + ",DevIp=" + devIp + ",DevPort=" + devPort
                + ",DevUserName=" + userName + ",DevUserPwd=" + userPwd + ",DevChNum=" + chNum
                + ",DevChNo=" + chNo + ",DevStreamNo=" + streamNo;
    }

    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
