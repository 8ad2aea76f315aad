package com.Player.Source;

public class TMp4FileInfo {
	public int duration;
	public int frameCount;
	public int frameRate;
	public int width;
	public int height;
}
