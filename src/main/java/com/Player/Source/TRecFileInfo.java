package com.Player.Source;

public class TRecFileInfo {
	public String sFileName;
	public int iFileSize;
	public int iFileType;
	public int iParam1;
	public int iParam2;
	public int iBeginYear;
	public int iBeginMonth;
	public int iBeginDay;
	public int iBeginHour;
	public int iBeginMinute;
	public int iBeginSecond;
	public int iEndYear;
	public int iEndMonth;
	public int iEndDay;
	public int iEndHour;
	public int iEndMinute;
	public int iEndSecond;
}
