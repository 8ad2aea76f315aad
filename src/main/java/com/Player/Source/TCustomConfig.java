package com.Player.Source;

public class TCustomConfig {
}
