package com.renlavel.main.entity.json;

import java.util.List;

public class Hzts323ChannelInfoRep {
    private int Operation;
    private int Request_Type;
    private int Result;
    private List<ValueBean> Value;

    public int getOperation() {
        return Operation;
    }

    public void setOperation(int Operation) {
        this.Operation = Operation;
    }

    public int getRequest_Type() {
        return Request_Type;
    }

    public void setRequest_Type(int Request_Type) {
        this.Request_Type = Request_Type;
    }

    public int getResult() {
        return Result;
    }

    public void setResult(int Result) {
        this.Result = Result;
    }

    public List<ValueBean> getValue() {
        return Value;
    }

    public void setValue(List<ValueBean> Value) {
        this.Value = Value;
    }

    public String toString() {
        return "Hzts323ChannelInfoRep [Operation=" + Operation + ", Result=" + Result + ", Value=" + Value + "]";
    }

    public static class ValueBean {
        private int Channel;
        private int Enable;

        public int getChannel() {
            return Channel;
        }

        public void setChannel(int Channel) {
            this.Channel = Channel;
        }

        public int getEnable() {
            return Enable;
        }

        public void setEnable(int Enable) {
            this.Enable = Enable;
        }

        public String toString() {
            return "{Channel=" + Channel + ", Enable=" + Enable + "}";
        }
    }
}
