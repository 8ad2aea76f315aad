/*
 * Holds three mutable int fields with no behavior of its own.
 */
package app.util;

public class IntTriple {
    public int first;
    public int second;
    public int third;
}
