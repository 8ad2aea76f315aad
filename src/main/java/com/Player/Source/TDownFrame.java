package com.Player.Source;

public class TDownFrame {
	public byte[] iData;
	public int iLen;
	public int DownOver;
}
