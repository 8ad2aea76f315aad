package com.Player.Source;

public class TDevUpgradeInfo {
}
