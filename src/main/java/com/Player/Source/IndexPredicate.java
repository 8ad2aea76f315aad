package com.Player.Source;

public interface IndexPredicate {
    boolean matches(int index);
}
