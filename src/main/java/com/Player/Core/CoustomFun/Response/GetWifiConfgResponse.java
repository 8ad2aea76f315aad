/*
 * Response whose Value holds a DevWifi, the same type SetWifiConfigRequest sends in its Value.
 */
package com.Player.Core.CoustomFun.Response;

import com.Player.Core.CoustomFun.Entity.DevWifi;

import java.io.Serializable;

public class GetWifiConfgResponse extends ComResponse implements Serializable {

	public DevWifi  Value;

	private static final long serialVersionUID = 6486412332232782850L;

}
