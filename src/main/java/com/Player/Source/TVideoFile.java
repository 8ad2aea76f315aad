package com.Player.Source;

import java.io.Serializable;

public class TVideoFile implements Serializable {
	public String FileName;
	public int Channel;
	public int nFileSize;
	public int nFileType;
	public int nParam1;
	public int nParam2;
	public int iCreateMode;
	public int iAlarmEvent;
	public short syear;
	public short smonth;
	public byte sday;
	public byte shour;
	public byte sminute;
	public byte ssecond;
	public short eyear;
	public short emonth;
	public byte eday;
	public byte ehour;
	public byte eminute;
	public byte esecond;
}
