/*
 * Response whose Value holds a DevVideoImg, next to the inherited Operation, Request_Type and
 * Result.
 */
package com.Player.Core.CoustomFun.Response;

import com.Player.Core.CoustomFun.Entity.DevVideoImg;

import java.io.Serializable;

public class GetVideoImgConfigResponse extends ComResponse implements Serializable {
	

	public DevVideoImg Value;  

	private static final long serialVersionUID = 6486412332232782850L;
 
}
