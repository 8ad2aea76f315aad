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
        private String Time_zone;
        private String Time_stamp;
        private int Time_type;
        private String Srv_addr;
        private int Srv_port;

        public void setTime_zone(String Time_zone) {
            this.Time_zone = Time_zone;
        }

        public void setTime_stamp(String Time_stamp) {
            this.Time_stamp = Time_stamp;
        }

        public void setTime_type(int Time_type) {
            this.Time_type = Time_type;
        }

        public void setSrv_addr(String Srv_addr) {
            this.Srv_addr = Srv_addr;
        }

        public void setSrv_port(int Srv_port) {
            this.Srv_port = Srv_port;
        }
    }
}
