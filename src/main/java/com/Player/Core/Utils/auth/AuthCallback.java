package com.Player.Core.Utils.auth;

public interface AuthCallback {
}
