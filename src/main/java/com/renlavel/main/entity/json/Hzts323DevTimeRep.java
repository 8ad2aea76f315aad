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
        private String Time_zone;
        private int Time_type;
        private String Time_stamp;
        private List<SrvListBean> Srv_list;

        public String getTime_zone() {
            return Time_zone;
        }

        public void setTime_zone(String Time_zone) {
            this.Time_zone = Time_zone;
        }

        public int getTime_type() {
            return Time_type;
        }

        public void setTime_type(int Time_type) {
            this.Time_type = Time_type;
        }

        public String getTime_stamp() {
            return Time_stamp;
        }

        public void setTime_stamp(String Time_stamp) {
            this.Time_stamp = Time_stamp;
        }

        public List<SrvListBean> getSrv_list() {
            return Srv_list;
        }

        public void setSrv_list(List<SrvListBean> Srv_list) {
            this.Srv_list = Srv_list;
        }

        public static class SrvListBean implements Parcelable {
            private String Srv_addr;
            private int Srv_port;

            public String getSrv_addr() {
                return Srv_addr;
            }

            public void setSrv_addr(String Srv_addr) {
                this.Srv_addr = Srv_addr;
            }

            public int getSrv_port() {
                return Srv_port;
            }

            public void setSrv_port(int Srv_port) {
                this.Srv_port = Srv_port;
            }

            public SrvListBean() {
            }

            protected SrvListBean(Parcel in) {
                this.Srv_addr = in.readString();
                this.Srv_port = in.readInt();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.Srv_addr);
                dest.writeInt(this.Srv_port);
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
