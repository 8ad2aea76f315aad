/*
 * Response that pairs the inherited header and Result code with a DevStorageInfo held in Value.
 */
package com.Player.Core.CoustomFun.Response;

import com.Player.Core.CoustomFun.Entity.DevStorageInfo;

import java.io.Serializable;

public class GetStorageInfoResponse extends ComResponse implements  Serializable {
	
	public DevStorageInfo Value;

	private static final long serialVersionUID = 6486412332232782850L;
 
}
