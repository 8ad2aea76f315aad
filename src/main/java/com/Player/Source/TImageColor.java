package com.Player.Source;

public class TImageColor {
}
