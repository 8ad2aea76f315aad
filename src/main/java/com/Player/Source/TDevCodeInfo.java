package com.Player.Source;

public class TDevCodeInfo {
}
