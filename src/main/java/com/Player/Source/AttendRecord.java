/*
 * Holds one attendance record of a name list as public fields that callers set directly: the
 * counts of normal, late, early and absent days, the on- and off-duty status, and the on- and
 * off-duty times split into weekday, hour, minute and second. AttendRecordResponse carries these
 * records in an array.
 */
package com.Player.Source;

/**
 * 
 * @Description 考勤记录
 */
public class AttendRecord {
	public String libName;                 // 名单库名字
	public String libNum;                  // 名单库编号
	public int onDutyStat;            // 上班状态
	public int offDutyStat;            // 下班状态
	public int normalNum;                 // 正常上下班次数
	public int lateNum;                   // 迟到次数
	public int earlyNum;                  // 早退次数
	public int absentNum;                 // 缺勤次数
	public int reservedI;
	public int reservedJ;
	public int libIndex;              // 名单库id
	public int onDutyWeek;            // 上班周几
	public int onDutyHour;                // 上班时
	public int onDutyMin;                 // 上班分
	public int onDutySecond;                	// 上班秒
	public int offDutyWeek;           // 下班周几
	public int offDutyHour;              	// 下班时
	public int offDutyMin;                // 下班分
	public int offDutySecond;               	// 下班秒
	public String remark;                 // 备注
	public int reservedU;
	@Override
	public String toString() {
		// Builds a one-line text of the record for logs. The labels keep prefixed names such as
		// sLibName, and remark and the four reserved fields are left out.
		return "AttendRecord [sLibName=" + libName + ", sLibNum="
				+ libNum + ", tOnDutyStat=" + onDutyStat
				+ ", tOffDutyStat=" + offDutyStat + ", iNormalNum="
				+ normalNum + ", iLateNum=" + lateNum
				+ ", iEarlyNum=" + earlyNum + ", iAbsentNum="
				+ absentNum + ", iLibIndex=" + libIndex
				+ ", tOnDutyTimeWeek=" + onDutyWeek
				+ ", tOnDutyTimeHour=" + onDutyHour
				+ ", tOnDutyTimeMin=" + onDutyMin
				+ ", tOnDutyTimeSecond=" + onDutySecond
				+ ", tOffDutyTimeWeek=" + offDutyWeek
				+ ", tOffDutyTimeHour="
				+ offDutyHour + ", tOffDutyTimeMin="
				+ offDutyMin + ", tOffDutyTimeSecond="
				+ offDutySecond + "]";
	}
}
