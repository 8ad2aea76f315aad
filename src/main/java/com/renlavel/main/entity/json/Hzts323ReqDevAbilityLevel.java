package com.renlavel.main.entity.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 查询设备能力集（Operation 109）请求
 */
public class Hzts323ReqDevAbilityLevel {

    private int Operation;
    private int Request_Type;

    @JSONField(name = "Operation")
    public int getOperation() {
        return Operation;
    }

    public void setOperation(int Operation) {
        this.Operation = Operation;
    }

    @JSONField(name = "Request_Type")
    public int getRequest_Type() {
        return Request_Type;
    }

    public void setRequest_Type(int Request_Type) {
        this.Request_Type = Request_Type;
    }

    public byte[] toBytes() {
        return JSON.toJSONString(this).getBytes();
    }
}
