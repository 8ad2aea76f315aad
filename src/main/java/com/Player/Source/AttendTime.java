/*
 * Stores one day's on-duty and off-duty time as hour and minute, with bEnable telling whether a
 * time is set. AttendTimeWeek keeps seven of these.
 */
package com.Player.Source;

import java.io.Serializable;

public class AttendTime implements Serializable {
	
	public boolean bEnable = false;  // 是否有设置
	public int  tOnDutyTimeHour;  // 上班时间
	public int  tOnDutyTimeMin;	
	public int  tOffDutyTimeHour; // 下班时间
	public int  tOffDutyTimeMin;
	@Override
	public String toString() {
		return "AttendTime [bEnable=" + bEnable + ", tOnDutyTimeHour="
				+ tOnDutyTimeHour + ", tOnDutyTimeMin=" + tOnDutyTimeMin
				+ ", tOffDutyTimeHour=" + tOffDutyTimeHour
				+ ", tOffDutyTimeMin=" + tOffDutyTimeMin + "]";
	}
}
