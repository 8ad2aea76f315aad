/*
 * Holds one page of an attendance query result: the total matching count, this page's count and
 * its records.
 */
package com.Player.Source;

import java.util.Arrays;

public class AttendRecordResponse {
	
	public int totalCount;   // 记录总数
	public int count;        // 本页记录数	
	public AttendRecord[] records;  // 考勤记录结构数组
	@Override
	public String toString() {
		return "AttendRecordResponse [o_iTotalCount=" + totalCount
				+ ", o_iCount=" + count + ", attendRecords="
				+ Arrays.toString(records) + "]";
	}
}
