/*
 * Holds one image entry's identifiers, mode, flags, channel, names and enable state in public
 * fields; bEnable defaults to false and ints to zero.
 */
package com.Player.Core.UserImg.UserImgEntity;

import java.io.Serializable;

public class UserImgStruct implements Serializable {
    public int iSyslistid;
    public int iChecksum;
    public int iBWMode;
    public int iOpFlag;

    public int iChannel;
    public String sUserId;
    public String sFaceID;
    public String sFileName;
    public boolean bEnable;

    public int iFileIndex;
    public int iLibIndex;
}
