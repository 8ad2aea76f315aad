/*
 * Carries the filters of a face comparison query: a time range, list name and number, page and
 * page size, channel, mode and order.
 */
package com.Player.Source;

import java.io.Serializable;

public class FaceContrastRecordRequest implements Serializable {

	public String i_sStartTime;
	public String i_sEndTime;
	public String i_sLibName;
	public String i_sLibNum;
	public int i_iPage;
	public int i_iPageCount;
	public int i_iQueryOrPaged;
	public int i_iChannel;
	public int i_sLibMode;
	public int o_Order;
}
