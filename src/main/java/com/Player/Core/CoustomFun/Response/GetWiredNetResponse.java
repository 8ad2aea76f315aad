/*
 * Response whose Value holds a DevWiredNet, next to the inherited Operation, Request_Type and
 * Result.
 */
package com.Player.Core.CoustomFun.Response;

import com.Player.Core.CoustomFun.Entity.DevWiredNet;

import java.io.Serializable;

public class GetWiredNetResponse extends ComResponse implements Serializable {
	

	public DevWiredNet  Value;

	private static final long serialVersionUID = 6486412332232782850L;
  
}
