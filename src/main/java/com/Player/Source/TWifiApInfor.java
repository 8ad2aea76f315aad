package com.Player.Source;

public class TWifiApInfor {
	public String sSsid;
	public int iEncryptType;
	public int iSignal;
}
