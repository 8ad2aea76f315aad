package com.renlavel.main.entity;

public class DevGeneralInfoResult {
    public int operation;
    public int requestType;
    public int result;
    public DevGeneralInfo generalInfo;

    public String toString() {
        return "DevCodeInfoRet [Operation=" + operation + ", Request_Type=" + requestType + ", Result=" + result + ", Value=" + generalInfo + "]";
    }
}
