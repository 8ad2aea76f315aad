package com.renlavel.main.entity.json;

public class Hzts323DevTimeModify {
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
        private String time_zone;
        private String time_stamp;
        private int time_type;
        private String srv_addr;
        private int srv_port;

        public void setTime_zone(String time_zone) {
            this.time_zone = time_zone;
        }

        public void setTime_stamp(String time_stamp) {
            this.time_stamp = time_stamp;
        }

        public void setTime_type(int time_type) {
            this.time_type = time_type;
        }

        public void setSrv_addr(String srv_addr) {
            this.srv_addr = srv_addr;
        }

        public void setSrv_port(int srv_port) {
            this.srv_port = srv_port;
        }
    }
}
