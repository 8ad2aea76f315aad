package com.Player.Source;

public class TAlarmFrame {
}
