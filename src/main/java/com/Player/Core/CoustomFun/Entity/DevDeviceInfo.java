/*
 * Serializable record of device type, model, software versions, channel count, serial and cloud
 * state, held in public fields.
 */
package com.Player.Core.CoustomFun.Entity;

import java.io.Serializable;

public class DevDeviceInfo implements Serializable {

	private static final long serialVersionUID = 6486412332232782850L;
	public String Dev_Type;

	public String Enter_Id;
	public String Dev_Model;
	
	public String SYS_Version;
	public String P2P_Version;
	
	public int Channel_Num;
	public String Dev_Serial;
	public int Cloud_State;
	public int Cloud_Fail;
}
