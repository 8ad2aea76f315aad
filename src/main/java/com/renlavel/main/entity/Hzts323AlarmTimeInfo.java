package com.renlavel.main.entity;

public class Hzts323AlarmTimeInfo {
    public TimeStruct startTime;
    public TimeStruct endTime;

    public Hzts323AlarmTimeInfo(TimeStruct startTime, TimeStruct endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public TimeStruct getStartTime() {
        return startTime;
    }

    public TimeStruct getEndTime() {
        return endTime;
    }

    // 上午时段
    public static Hzts323AlarmTimeInfo hzts323createAlarmTimeInfo1() {
        return new Hzts323AlarmTimeInfo(new TimeStruct(0, 0, 0), new TimeStruct(12, 0, 0));
    }

    // 下午时段
    public static Hzts323AlarmTimeInfo hzts323createAlarmTimeInfo2() {
        return new Hzts323AlarmTimeInfo(new TimeStruct(12, 0, 0), new TimeStruct(23, 59, 59));
    }
}
