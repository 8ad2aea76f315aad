package com.Player.Source;

public class TAlarmProbe {
}
