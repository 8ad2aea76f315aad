/*
 * Serializable wired network settings: MAC, IP address, gateway and netmask strings plus an int
 * Net_DHCP value.
 */
package com.Player.Core.CoustomFun.Entity;

import java.io.Serializable;

public class DevWiredNet implements Serializable {

	private static final long serialVersionUID = 6486412332232782850L;
	public String	Net_Mac;
	public String	Net_IPAddr;
	public String	Net_Gateway;
	public String	Net_Netmask; 
	public int	Net_DHCP; 
}
