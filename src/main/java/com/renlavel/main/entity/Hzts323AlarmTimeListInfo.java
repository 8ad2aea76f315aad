package com.renlavel.main.entity;

import java.util.ArrayList;
import java.util.List;

public class Hzts323AlarmTimeListInfo {
    public int[] weeks = new int[7];
    public List<Hzts323AlarmTimeInfo> timeList = new ArrayList<>();

    public void setWeeks(int[] weeks) {
        this.weeks = weeks;
    }

    public void setTimeList(List<Hzts323AlarmTimeInfo> timeList) {
        this.timeList = timeList;
    }

    // 每天全天布防
    public static Hzts323AlarmTimeListInfo createAlarmTimeListInfo() {
        Hzts323AlarmTimeListInfo info = new Hzts323AlarmTimeListInfo();
        for (int i = 0; i < info.weeks.length; i++) {
            info.weeks[i] = 1;
        }
        info.timeList.add(new Hzts323AlarmTimeInfo(new TimeStruct(0, 0, 0), new TimeStruct(23, 59, 59)));
        return info;
    }
}
