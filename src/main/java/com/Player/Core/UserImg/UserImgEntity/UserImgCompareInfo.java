/*
 * Carries one comparison record as public fields with no validation or behaviour: descriptive
 * text, counters, two image byte arrays, a similarity score and face attribute bytes.
 */
package com.Player.Core.UserImg.UserImgEntity;

import java.io.Serializable;

public class UserImgCompareInfo implements Serializable {

    public int i_iBWMode;
    public int iEnable;
    public int iSyslistid;
    public int i_iFileIndex;
    public int i_iCount;

    public int iSex;
    public int i_iLibIndex;
    public int i_iLibLength;
    public int i_iLibFlag;
    /**
     * These length fields are plain ints; nothing in the class ties them to the byte arrays below.
     */
    public int i_iBackPicLength;
    public int i_iBodyPicLength;
    public int i_iCapLength;

    public String sType;
    public String sRemark;
    public String sStime;
    public String sEtime;
    public String sUsercode1;
    public String sUsercode2;
    public String sResID;
    public String sResName;
    public String sPicname;

    public int iTimelimit;
    public String sIdCard;
    public String sNation;
    public String sAreacode;
    public String sAreaAddress;
    public String sPhone;
    public String sDtime;

    public String sBirth;

    public int iFirstCmptime;
    public int iUpdataCmptime;

    public String i_sLibName;
    public String i_sCurName;

    // Control
    public int i_iChannel;

    /**
     * Either array stays null until filled, so readers should check for null before using .length.
     */
    public byte[] i_snapImg;
    public byte[] i_libImg;
    public float i_fSimilarity;

    public float i_iTemperature;

    // Face attributes
    public byte i_iGlasses;
    /**
     * Java bytes are signed, so a stored value above 127 reads back negative unless masked with
     * 0xFF.
     */
    public byte i_iGender;
    public byte i_iAge;
    public byte i_iBeard;
    public byte i_iRace;
    public byte i_iAttractive;
    public byte i_iSmile;
    public byte i_iEye;
    public byte i_iEmotion;
    public byte i_iMask;
    public byte i_iMouth;

    public int o_iRet;

    public String i_sLibNum;

    public String i_sLibPicName;
    public String i_sBackPicName;
    public String i_sBodyPicName;

    public String i_sCapTime;
}
