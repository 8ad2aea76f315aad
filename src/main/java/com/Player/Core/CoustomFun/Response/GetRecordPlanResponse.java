/*
 * Response whose Value holds a DevRecordPlan, next to the inherited Operation, Request_Type and
 * Result.
 */
package com.Player.Core.CoustomFun.Response;

import com.Player.Core.CoustomFun.Entity.DevRecordPlan;

import java.io.Serializable;

public class GetRecordPlanResponse extends ComResponse implements  Serializable {
	
	public DevRecordPlan Value;

	private static final long serialVersionUID = 6486412332232782850L;

}
