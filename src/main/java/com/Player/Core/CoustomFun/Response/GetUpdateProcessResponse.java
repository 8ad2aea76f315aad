/*
 * Response that pairs the inherited header and Result code with a DevUpdateProcess held in Value.
 */
package com.Player.Core.CoustomFun.Response;

import com.Player.Core.CoustomFun.Entity.DevUpdateProcess;

import java.io.Serializable;

public class GetUpdateProcessResponse extends ComResponse implements Serializable {
	

	public DevUpdateProcess  Value; 

	private static final long serialVersionUID = 6486412332232782850L;

}
