/*
 * Holds three int values, first, second and third, as public fields.
 */
package com.Player.Source;

public final class TripleValue
{
    public int first;
    public int second;
    public int third;
}
