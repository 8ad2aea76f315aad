package com.renlavel.main.tools;

import java.io.Serializable;

/**
 * 局域网搜索到的设备
 */
public class Hzts323SearchDeviceInfo implements Serializable {
    private int hzts323dwVendorId;
    private String hzts323sDevName;
    private String hzts323sDevId;
    private String hzts323sDevUserName;
    private int hzts323bIfSetPwd;
    private int hzts323bIfEnableDhcp;
    private String hzts323sAdapterName;
    private String hzts323sAdapterMac;
    private String hzts323sIpaddr;
    private String hzts323sNetmask;
    private String hzts323sGateway;
    private int hzts323usChNum;
    private int hzts323iDevPort;
    private String hzts323sDevModel;

    public Hzts323SearchDeviceInfo(int dwVendorId, String sDevName, String sDevId, String sDevUserName,
                                   int bIfSetPwd, int bIfEnableDhcp, String sAdapterName, String sAdapterMac,
                                   String sIpaddr, String sNetmask, String sGateway, int usChNum, int iDevPort,
                                   String sDevModel) {
        hzts323dwVendorId = dwVendorId;
        hzts323sDevName = sDevName;
        hzts323sDevId = sDevId;
        hzts323sDevUserName = sDevUserName;
        hzts323bIfSetPwd = bIfSetPwd;
        hzts323bIfEnableDhcp = bIfEnableDhcp;
        hzts323sAdapterName = sAdapterName;
        hzts323sAdapterMac = sAdapterMac;
        hzts323sIpaddr = sIpaddr;
        hzts323sNetmask = sNetmask;
        hzts323sGateway = sGateway;
        hzts323usChNum = usChNum;
        hzts323iDevPort = iDevPort;
        hzts323sDevModel = sDevModel;
    }

    public int gethzts323dwVendorId() {
        return hzts323dwVendorId;
    }

    public String gethzts323sDevName() {
        return hzts323sDevName;
    }

    public void sethzts323sDevName(String name) {
        hzts323sDevName = name;
    }

    public String gethzts323sDevId() {
        return hzts323sDevId;
    }

    public String gethzts323sDevUserName() {
        return hzts323sDevUserName;
    }

    public int gethzts323bIfEnableDhcp() {
        return hzts323bIfEnableDhcp;
    }

    public String gethzts323sAdapterMac() {
        return hzts323sAdapterMac;
    }

    public String gethzts323sIpaddr() {
        return hzts323sIpaddr;
    }

    public void sethzts323sIpaddr(String ip) {
        hzts323sIpaddr = ip;
    }

    public String gethzts323sNetmask() {
        return hzts323sNetmask;
    }

    public void sethzts323sNetmask(String netmask) {
        hzts323sNetmask = netmask;
    }

    public String gethzts323sGateway() {
        return hzts323sGateway;
    }

    public void sethzts323sGateway(String gateway) {
        hzts323sGateway = gateway;
    }

    public int gethzts323usChNum() {
        return hzts323usChNum;
    }

    public int gethzts323iDevPort() {
        return hzts323iDevPort;
    }

    public void sethzts323iDevPort(int port) {
        hzts323iDevPort = port;
    }

    public String gethzts323sDevModel() {
        return hzts323sDevModel;
    }
}
