package com.Player.Source;

public class TVideoAttribute {
}
