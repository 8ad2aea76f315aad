/*
 * Response that pairs the inherited header and Result code with a DevSetUpdateResult held in
 * Value.
 */
package com.Player.Core.CoustomFun.Response;

import com.Player.Core.CoustomFun.Entity.DevSetUpdateResult;

import java.io.Serializable;

public class SetUpdateResponse extends ComResponse implements   Serializable {
	
	public DevSetUpdateResult  Value;

	private static final long serialVersionUID = 6486412332232782850L;

}
