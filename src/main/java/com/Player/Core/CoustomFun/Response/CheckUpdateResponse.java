/*
 * Response that pairs the inherited Operation, Request_Type and Result with a DevCheckUpdateResult
 * held in Value.
 */
package com.Player.Core.CoustomFun.Response;

import com.Player.Core.CoustomFun.Entity.DevCheckUpdateResult;

import java.io.Serializable;

public class CheckUpdateResponse extends ComResponse implements Serializable {
	
	public DevCheckUpdateResult  Value;

	private static final long serialVersionUID = 6486412332232782850L;

}
