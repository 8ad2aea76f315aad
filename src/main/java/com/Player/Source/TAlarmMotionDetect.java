package com.Player.Source;

public class TAlarmMotionDetect {
	public int bIfEnable;
	public int iLevel;
}
