package com.Player.Source;

import java.io.Serializable;

public class TDateTime implements Serializable {
	public int iYear;
	public int iMonth;
	public int iDay;
	public int iHour;
	public int iMinute;
	public int iSecond;
}
