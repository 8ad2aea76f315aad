package com.Player.Source;

public class TDevVersionInfo {
}
