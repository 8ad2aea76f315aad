package com.renlavel.main.entity.json;

public class Hzts323ChannelInfoReq {
    private int Operation;
    private int Request_Type;
    private ValueBean Value;

    public void setOperation(int Operation) {
        this.Operation = Operation;
    }

    public void setRequest_Type(int Request_Type) {
        this.Request_Type = Request_Type;
    }

    public void setValue(ValueBean Value) {
        this.Value = Value;
    }

    public static class ValueBean {
        private int Channel;
        private int Enable;

        public void setChannel(int Channel) {
            this.Channel = Channel;
        }

        public void setEnable(int Enable) {
            this.Enable = Enable;
        }
    }
}
