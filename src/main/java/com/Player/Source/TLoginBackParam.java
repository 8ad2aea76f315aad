package com.Player.Source;

public class TLoginBackParam {
	public int fullRight;
	public int rightCount;
	public int[] rights = new int[64];
}
