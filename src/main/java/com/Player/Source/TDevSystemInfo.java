package com.Player.Source;

public class TDevSystemInfo {
}
