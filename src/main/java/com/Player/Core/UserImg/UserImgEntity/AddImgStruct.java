/*
 * Holds, as public mutable fields with no logic, the values grouped for adding an image record;
 * being Serializable, its field names and types form its serialized shape, so changing them alters
 * what is written.
 */
package com.Player.Core.UserImg.UserImgEntity;

import java.io.Serializable;

public class AddImgStruct implements Serializable {
    public int i_iCtrlType;
    public int i_iChannel;

    public int i_iBWMode;
    public int i_iOpFlag;
    public int i_iSyslistID;
    /**
     * Separate from i_iSyslistID above; assigning one leaves the other at its own value, zero
     * unless set.
     */
    public int iSyslistid;
    public int iEnable;
    public int i_dwImgLength;

    public String i_sImgName;
    public String sRemark;
    public String sStime;
    public String sEtime;
    public String sUsercode1;
    public String sUsercode2;
    public String sResID;
    public String sResName;
    public String i_sFaceID;
    public String sPicname;
    public String i_sImgId;

    public int iFileindex;
    public int iCount;
    public int iTimelimit;
    public String sType;
    public String sIdCard;
    public String sNation;
    public String sAreacode;
    public String sAreaAddress;
    public String sPhone;
    public String sDtime;

    public int iLibindex;

    public int iSex;
    public String sBirth;

    public String o_sFileName;
    public int o_iRet;
}
