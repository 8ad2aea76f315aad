package com.Player.Source;

public class TCameraParam {
	public int iIfPictureFlip;
}
