package com.Player.Source;

public class TFoodInfo {
}
