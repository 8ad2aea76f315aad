/*
 * Response that pairs the inherited header and Result code with a DevSupportFuncList held in
 * Value.
 */
package com.Player.Core.CoustomFun.Response;

import com.Player.Core.CoustomFun.Entity.DevSupportFuncList;

import java.io.Serializable;

public class GetSupportFuncListResponse extends ComResponse implements Serializable {
	

	public DevSupportFuncList  Value;

	private static final long serialVersionUID = 6486412332232782850L;

}
