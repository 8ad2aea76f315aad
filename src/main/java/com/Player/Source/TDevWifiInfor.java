package com.Player.Source;

public class TDevWifiInfor {
	public int bEnable;
	public String sSsid;
	public String sPassword;
	public int iEncryptType;
}
