package com.renlavel.main.entity.json;

public class Hzts323DevIpInfo {
    public int Net_DHCP;
    public String Net_IPAddr;
    public String Net_Netmask;
    public String Net_Gateway;
    public String Net_PreferredDNS;
    public String Net_SpareDNS;
    public int Net_TCPPort;
    public int Net_HTTPPort;
    public int Net_ClientPort;
    public int Net_MTU;
}
