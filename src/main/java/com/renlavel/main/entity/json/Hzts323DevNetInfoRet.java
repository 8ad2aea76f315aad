package com.renlavel.main.entity.json;

public class Hzts323DevNetInfoRet {
    public int Operation;
    public int Request_Type;
    public int Result;
    public Hzts323DevIpInfo Value;
}
