package com.Player.Source;

public class TUpMp3Info {
}
