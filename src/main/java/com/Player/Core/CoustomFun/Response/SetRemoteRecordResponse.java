/*
 * Response that pairs the inherited header and Result code with a DevRemoteRecord held in Value.
 */
package com.Player.Core.CoustomFun.Response;

import com.Player.Core.CoustomFun.Entity.DevRemoteRecord;

import java.io.Serializable;

public class SetRemoteRecordResponse extends ComResponse implements  Serializable{
  
	public DevRemoteRecord Value;

	private static final long serialVersionUID = 6486412332232782850L;

}
