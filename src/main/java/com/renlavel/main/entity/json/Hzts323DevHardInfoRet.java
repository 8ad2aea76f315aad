package com.renlavel.main.entity.json;

import com.renlavel.main.entity.Hzts323DevHardInfo;

public class Hzts323DevHardInfoRet {
    public int Operation;
    public int Request_Type;
    public int Result;
    public Hzts323DevHardInfo Value;

    public String toString() {
        return "Hzts323DevHardInfoRet [Operation=" + Operation + ", Request_Type=" + Request_Type + ", Result=" + Result + ", Value=" + Value + "]";
    }
}
