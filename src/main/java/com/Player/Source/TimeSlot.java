package com.Player.Source;

public class TimeSlot
{
    public boolean enabled;            // slot enable
    public boolean repeat;
    public boolean allDay;
    public TDateTime beginTime;         // begin time
    public TDateTime finishTime;        // finish time
}
