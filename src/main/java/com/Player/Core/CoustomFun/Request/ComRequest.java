/*
 * Request header base: subclasses inherit these two public int fields and may add their own
 * payload.
 */
package com.Player.Core.CoustomFun.Request;

import java.io.Serializable;

public class ComRequest implements Serializable {
	

	/**
	 * 操作类别
	 */
	public  int     Operation;
	/**
	 * 请求类型
	 */
	public  int     Request_Type; 

	private static final long serialVersionUID = 6486412332232782850L;

}
