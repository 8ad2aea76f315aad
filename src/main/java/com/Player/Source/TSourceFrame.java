package com.Player.Source;

public class TSourceFrame {
	public byte[] iData;
	public int iLen;
	public int iPTS;
	public int Framekind;
	public int EncodeType;
	public int iVideoWidth;
	public int iVideoHeight;
	public int dwPlayPos;
	public int iStatue;
}
