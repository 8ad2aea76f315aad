/*
 * Carries the filter and paging values of an attendance query: a time range, the name list by name
 * and number, the page and its size, and mode selectors.
 */
package com.Player.Source;

public class AttendRecordRequest {
	
	public String startTime;  // 开始时间
	public String endTime;  // 结束时间
	public String libName;  // 名单库名字
	public String libNum;  // 名单库编号
	public int page;   // 页码
	public int pageCount; // 页记录数
	public int queryOrPaged; // 查询或翻页
	public int querySomedayOrStatistic;  // 搜索类型
	public int queryMode;
	@Override
	public String toString() {
		// queryMode is not part of this text.
		return "AttendRecordRequest [i_sStartTime=" + startTime + ", i_sEndTime="
				+ endTime + ", i_sLibName=" + libName + ", i_sLibNum="
				+ libNum + ", i_iPage=" + page + ", i_iPageCount=" + pageCount
				+ ", i_iQueryOrPaged=" + queryOrPaged
				+ ", i_iQuerySomedayOrStatistic=" + querySomedayOrStatistic
				+ "]";
	}


}
