package com.Player.Source;

import com.Player.web.response.AlarmSettings;

public class TAlarmSetInfor {
	public int bIfSetAlarm;
	public String sAlarmTypeTable;

	/**
	 * 由云端返回的布防设置得到布防信息: 布防状态与报警类型表 (逗号分隔)
	 */
	public static TAlarmSetInfor toTAlarmSetInfor(AlarmSettings settings) {
		TAlarmSetInfor info = new TAlarmSetInfor();
		info.bIfSetAlarm = settings.is_arming;
		StringBuilder table = new StringBuilder();
		if (settings.alarm_types != null) {
			for (int type : settings.alarm_types) {
				if (table.length() > 0) {
					table.append(',');
				}
				table.append(type);
			}
		}
		info.sAlarmTypeTable = table.toString();
		return info;
	}
}
