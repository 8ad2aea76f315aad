/*
 * Holds a device reply's operation, request type and result codes plus its Hzts323DevCodeInfo
 * value, all of which toString prints.
 */
package com.renlavel.main.entity;

public class DevCodeInfoResult {
    public int Operation;
    public int Request_Type;
    public int Result;
    public Hzts323DevCodeInfo Value;

    public String toString() {
        return "DevCodeInfoRet [Operation=" + Operation + ", Request_Type=" + Request_Type + ", Result=" + Result + ", Value=" + Value + "]";
    }
}
