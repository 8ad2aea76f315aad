/*
 * Serializable list of supported function IDs, with its own serialVersionUID unlike the other
 * entity classes.
 */
package com.Player.Core.CoustomFun.Entity;

import java.io.Serializable;
import java.util.List;

public class DevSupportFuncList implements Serializable {
	public List<Integer> FuncID_list;

	private static final long serialVersionUID = 5328812839915078520L;
}
