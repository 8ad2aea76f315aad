package com.Player.Source;

public class TDevAlarmEvent {
	public String name;

	public static TDevAlarmEvent copy(TDevAlarmEvent src) {
		TDevAlarmEvent ret = new TDevAlarmEvent();
		ret.name = src.name;
		return ret;
	}
}
