/*
 * Request carrying a DevChlidCommand in Value; toJsonString emits it with the inherited Operation
 * and Request_Type as one fastjson object.
 */
package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.DevChlidCommand;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class SetDeviceRestartRequest  extends ComRequest implements Serializable {

	public DevChlidCommand Value;

	public String toJsonString()
	{
		return JSON.toJSONString(this);
	}

	private static final long serialVersionUID = 6486412332232782850L;

}
