/*
 * Adds a callback that takes two ints to CanvasSelectListener.
 */
package com.renlavel.main.entity;

public interface IntPairListener extends CanvasSelectListener {
    void onChange(int first, int second);
}
