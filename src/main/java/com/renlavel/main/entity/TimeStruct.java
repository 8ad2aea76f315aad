package com.renlavel.main.entity;

public class TimeStruct {
    public byte hour;
    public byte minute;
    public byte second;

    public TimeStruct(int hour, int minute, int second) {
        this.hour = (byte) hour;
        this.minute = (byte) minute;
        this.second = (byte) second;
    }
}
