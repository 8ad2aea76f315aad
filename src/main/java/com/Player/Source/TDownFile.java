package com.Player.Source;

public class TDownFile {
}
