package com.Player.Source;

public class TAlarmSetInfor {
	public int bIfSetAlarm;
	public String sAlarmTypeTable;
}
