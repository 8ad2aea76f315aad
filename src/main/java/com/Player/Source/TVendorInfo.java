package com.Player.Source;

public class TVendorInfo {
}
