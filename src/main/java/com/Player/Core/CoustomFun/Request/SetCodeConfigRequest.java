/*
 * Request carrying a DevCodeConfig in Value; toJsonString writes Value and the inherited header
 * fields into one fastjson object.
 */
package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.DevCodeConfig;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class SetCodeConfigRequest extends ComRequest implements Serializable {
	
	public DevCodeConfig  Value;
	
	public String toJsonString()
	{
		return JSON.toJSONString(this);
	}

	private static final long serialVersionUID = 6486412332232782850L;

}
