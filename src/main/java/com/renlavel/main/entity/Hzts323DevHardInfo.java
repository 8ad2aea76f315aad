package com.renlavel.main.entity;

public class Hzts323DevHardInfo {
    public String Dev_Name;
    public String Dev_Type;
    public String Dev_Model;
    public String SYS_Version;
    public String SYS_Build;
    public String Extern_Version;
    public String Publish_Date;
    public String P2P_Version;
    public String Dev_Serial;
    public String P2p_Serial;
    public int Channel_Num;
    public int HDChannel_num;
    public int Cloud_State;
    public int Cloud_Fail;

    public String toString() {
        return "Hzts323DevHardInfo [Dev_Name=" + Dev_Name + ", Dev_Model=" + Dev_Model + ", SYS_Version=" + SYS_Version + ", SYS_Build=" + SYS_Build
                + ", Dev_Serial=" + Dev_Serial + ", P2p_Serial=" + P2p_Serial + ", Channel_Num=" + Channel_Num + ", HDChannel_num=" + HDChannel_num + "]";
    }
}
