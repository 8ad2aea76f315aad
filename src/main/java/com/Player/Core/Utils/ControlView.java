package com.Player.Core.Utils;

public interface ControlView {
    void handleCommand(int command, int mode);
}
