package com.Player.Source;

public class TEmailConfig {
}
