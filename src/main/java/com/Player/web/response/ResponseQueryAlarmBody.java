package com.Player.web.response;

import java.io.Serializable;

public class ResponseQueryAlarmBody implements Serializable {
    public AlarmInfo[] alarms;
}
