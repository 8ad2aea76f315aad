/*
 * Groups seven AttendTime entries, one for each day of the week.
 */
package com.Player.Source;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 
 * @Description 考勤时间 
 */
public class AttendTimeWeek implements Serializable {
	
	/**
	 * The array starts with seven null slots, so each must be filled before it is read.
	 */
	public AttendTime attendTimes[] = new AttendTime[7]; // 七天的上下班时间

	@Override
	public String toString() {
		return "AttendTimeWeek [attendTimes=" + Arrays.toString(attendTimes)
				+ "]";
	}
}
