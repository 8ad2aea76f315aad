/*
 * Wraps a device reply's operation, request type and result codes together with its general
 * settings.
 */
package com.renlavel.main.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class DevGeneralInfoResult {
    public int operation;
    public int requestType;
    public int result;
    /**
     * Fastjson fills this field from the JSON key Value.
     */
    @JSONField(name = "Value")
    public DevGeneralInfo generalInfo;

    public String toString() {
        return "DevCodeInfoRet [Operation=" + operation + ", Request_Type=" + requestType + ", Result=" + result + ", Value=" + generalInfo + "]";
    }
}
