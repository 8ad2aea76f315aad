package com.Player.Source;

public class TDevRecordType {
	public String name;

	public static TDevRecordType copy(TDevRecordType src) {
		TDevRecordType ret = new TDevRecordType();
		ret.name = src.name;
		return ret;
	}
}
