/*
 * Describes one snapshot face as plain public fields: its box edges, attribute bytes, names,
 * identifiers, and the frame and face images with their lengths.
 */
package com.Player.Core.UserImg.UserImgEntity;

import java.io.Serializable;

public class UserImgSnapImgInfo implements Serializable {

    // Face information
    public int i_iLeft;
    public int i_iRight;
    public int i_iTop;
    public int i_iBottom;

    public byte i_iGlasses;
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

    public String i_sTime;
    public String i_sFaceName;
    public String i_sFrameName;

    public int i_iFaceID;
    public int i_iFaceQuality;
    /**
     * The length fields are set independently of i_frameImg and i_faceImg; the class never checks
     * that they match.
     */
    public int i_iFrameLength;
    public int i_iFaceLength;

    public byte[] i_frameImg;
    public byte[] i_faceImg;
}
