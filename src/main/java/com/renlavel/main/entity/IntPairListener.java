package com.renlavel.main.entity;

public interface IntPairListener {
    void onChange(int first, int second);
}
