package com.Player.Source;

public class TMediaFrameInfo {
	public int dataLength;
	public int downOver;
}
