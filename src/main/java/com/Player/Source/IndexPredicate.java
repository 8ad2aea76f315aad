/*
 * Single-method predicate that accepts or rejects an integer index.
 */
package com.Player.Source;

public interface IndexPredicate {
    boolean test(int index);
}
