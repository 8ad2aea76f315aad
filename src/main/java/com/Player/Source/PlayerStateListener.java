package com.Player.Source;

public interface PlayerStateListener {
}
