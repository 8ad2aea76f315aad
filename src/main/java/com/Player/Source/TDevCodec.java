package com.Player.Source;

public class TDevCodec {
}
