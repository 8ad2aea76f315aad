package com.renlavel.main.entity.json;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Hzts323DevTimeRep {
    private int Operation;
    private int Request_Type;
    private int Result;
    private ValueBean Value;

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

    public ValueBean getValue() {
        return Value;
    }

    public void setValue(ValueBean Value) {
        this.Value = Value;
    }

    public static class ValueBean {
        private String time_zone;
        private int time_type;
        private String time_stamp;
        private List<SrvListBean> srv_list;

        public String getTime_zone() {
            return time_zone;
        }

        public void setTime_zone(String time_zone) {
            this.time_zone = time_zone;
        }

        public int getTime_type() {
            return time_type;
        }

        public void setTime_type(int time_type) {
            this.time_type = time_type;
        }

        public String getTime_stamp() {
            return time_stamp;
        }

        public void setTime_stamp(String time_stamp) {
            this.time_stamp = time_stamp;
        }

        public List<SrvListBean> getSrv_list() {
            return srv_list;
        }

        public void setSrv_list(List<SrvListBean> srv_list) {
            this.srv_list = srv_list;
        }

        public static class SrvListBean implements Parcelable {
            private String srv_addr;
            private int srv_port;

            public String getSrv_addr() {
                return srv_addr;
            }

            public void setSrv_addr(String srv_addr) {
                this.srv_addr = srv_addr;
            }

            public int getSrv_port() {
                return srv_port;
            }

            public void setSrv_port(int srv_port) {
                this.srv_port = srv_port;
            }

            public SrvListBean() {
            }

            protected SrvListBean(Parcel in) {
                this.srv_addr = in.readString();
                this.srv_port = in.readInt();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.srv_addr);
                dest.writeInt(this.srv_port);
            }

            public static final Creator<SrvListBean> CREATOR = new Creator<SrvListBean>() {
                @Override
                public SrvListBean createFromParcel(Parcel source) {
                    return new SrvListBean(source);
                }

                @Override
                public SrvListBean[] newArray(int size) {
                    return new SrvListBean[size];
                }
            };
        }
    }
}
