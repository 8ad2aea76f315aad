package com.Player.web.response;

import java.io.Serializable;

public class ResponseQueryAlarmSettingsBody implements Serializable {
    public AlarmSettings[] devs;
}
