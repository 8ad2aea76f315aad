/*
 * Request carrying a DevWifi in Value; toJsonString serializes it with the header fields, and
 * fastjson's defaults leave out a null Value.
 */
package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.DevWifi;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class SetWifiConfigRequest extends ComRequest implements Serializable {

	public DevWifi Value;

	//设置命令
	public String toJsonString()
	{
		return JSON.toJSONString(this);
	}

	private static final long serialVersionUID = 6486412332232782850L;

}
