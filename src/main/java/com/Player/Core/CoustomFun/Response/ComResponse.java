/*
 * Response base that repeats the request header fields and adds Result; each subclass here adds a
 * typed Value payload.
 */
package com.Player.Core.CoustomFun.Response;

import java.io.Serializable;

public class ComResponse implements Serializable {

	/**
	 * 操作类别
	 */  
	public  int     Operation;
	/**
	 * 请求类型
	 */
	public  int     Request_Type;
	/**
	 * 结果码
	 */
	public  int     Result;


	private static final long serialVersionUID = 6486412332232782850L;
 
}
