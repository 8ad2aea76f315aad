package com.renlavel.main.entity.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 报警输出（Operation 105）查询请求与应答
 */
public class Hzts323AlarmOutput {

    private int Operation;
    private int Request_Type;
    private ValueBean Value;
    private int Result;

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

    @JSONField(name = "Value")
    public ValueBean getValue() {
        return Value;
    }

    public void setValue(ValueBean Value) {
        this.Value = Value;
    }

    @JSONField(name = "Result")
    public int getResult() {
        return Result;
    }

    public void setResult(int Result) {
        this.Result = Result;
    }

    public byte[] toBytes() {
        return JSON.toJSONString(this).getBytes();
    }

    public static class ValueBean {

        private List<ChannelsBean> Channels;

        @JSONField(name = "Channels")
        public List<ChannelsBean> getChannels() {
            return Channels;
        }

        public void setChannels(List<ChannelsBean> Channels) {
            this.Channels = Channels;
        }

        /**
         * 一路报警输出，Enable: 0 关，1 开，2 自动
         */
        public static class ChannelsBean {

            private int Channel;
            private int Enable;

            @JSONField(name = "Channel")
            public int getChannel() {
                return Channel;
            }

            public void setChannel(int Channel) {
                this.Channel = Channel;
            }

            @JSONField(name = "Enable")
            public int getEnable() {
                return Enable;
            }

            public void setEnable(int Enable) {
                this.Enable = Enable;
            }
        }
    }
}
