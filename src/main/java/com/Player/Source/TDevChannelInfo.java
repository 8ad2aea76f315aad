package com.Player.Source;

public class TDevChannelInfo {
	public String name;

	public static TDevChannelInfo copy(TDevChannelInfo src) {
		TDevChannelInfo ret = new TDevChannelInfo();
		ret.name = src.name;
		return ret;
	}
}
