package com.Player.Source;

public class TGroupInfor {
}
