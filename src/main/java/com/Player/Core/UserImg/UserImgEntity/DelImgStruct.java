/*
 * Groups the values for deleting an image record in public, unchecked fields; unset ints stay zero
 * and unset strings stay null.
 */
package com.Player.Core.UserImg.UserImgEntity;

import java.io.Serializable;

public class DelImgStruct implements Serializable {
    public int i_iSyslistID;
    public int i_iChannel;
    public int i_iBWMode;
    public int i_iOpFlag;

    public String i_sFaceID;

    public int i_iLibIndex;
    public int i_iFileIndex;

    public String i_sUserID;
    public String i_sFileName;
    public int o_iRet;
}
