package com.Player.Source;

public class TDevWifiInfor {
}
