package com.Player.Source;

public class TLoginParam {
}
