/*
 * Serializable entry for one disk: serial number plus total and remaining size as ints.
 */
package com.Player.Core.CoustomFun.Entity;

import java.io.Serializable;

public class DevStorageDisk implements Serializable {


	private static final long serialVersionUID = 6486412332232782850L;

	public int Serial_No;
	public int Storage_Size;
	public int Storage_Remain;
}
