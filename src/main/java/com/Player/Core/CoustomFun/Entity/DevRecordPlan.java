/*
 * Serializable recording plan for one channel: state, pre-record, stream and audio ints plus a
 * list of DevWeekSect entries.
 */
package com.Player.Core.CoustomFun.Entity;

import java.io.Serializable;
import java.util.List;

public class DevRecordPlan implements Serializable {
	private static final long serialVersionUID = 6486412332232782850L;
	public int Channel;
	public int RecState;
	public int PreRecord;
	public int RecStream;    
	public List<DevWeekSect> WeekSec;
	public int OpenAudio;        
}
