package com.Player.Source;

public class TDemoDevInfo {
}
