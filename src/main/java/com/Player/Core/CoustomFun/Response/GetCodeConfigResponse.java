/*
 * Response whose Value holds a DevCodeConfig, next to the inherited Operation, Request_Type and
 * Result.
 */
package com.Player.Core.CoustomFun.Response;

import com.Player.Core.CoustomFun.Entity.DevCodeConfig;

import java.io.Serializable;

public class GetCodeConfigResponse extends ComResponse implements  Serializable {
 
	public DevCodeConfig Value;

	private static final long serialVersionUID = 6486412332232782850L;
 
}
