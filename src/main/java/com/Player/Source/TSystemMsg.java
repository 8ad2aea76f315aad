package com.Player.Source;

public class TSystemMsg {
}
