/*
 * Response whose Value holds a DevDeviceInfo, next to the inherited Operation, Request_Type and
 * Result.
 */
package com.Player.Core.CoustomFun.Response;

import com.Player.Core.CoustomFun.Entity.DevDeviceInfo;

import java.io.Serializable;

public class GetDeviceInfoResponse extends ComResponse implements  Serializable {
	
	public DevDeviceInfo  Value;

	private static final long serialVersionUID = 6486412332232782850L;
 
}
