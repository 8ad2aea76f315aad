package com.Player.Source;

public class TDevSnapShot {
}
