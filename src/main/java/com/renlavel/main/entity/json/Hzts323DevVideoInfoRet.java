package com.renlavel.main.entity.json;

public class Hzts323DevVideoInfoRet {
    public int Operation;
    public int Request_Type;
    public int Result;
}
