/*
 * Header-only request; toJsonString uses fastjson, so its JSON holds just the inherited Operation
 * and Request_Type.
 */
package com.Player.Core.CoustomFun.Request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class GetWifiConfigRequest extends ComRequest implements Serializable {
	

	
	public String toJsonString()
	{
		return JSON.toJSONString(this);
	}

	private static final long serialVersionUID = 6486412332232782850L;

}
