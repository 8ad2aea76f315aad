/*
 * Holds seven int values in order, first to seventh, with no meaning given to them here.
 */
package com.Player.Source;

public final class ParamBlock
{
    public ParamBlock()
    {
    }

    public int first;
    public int second;
    public int third;
    public int fourth;
    public int fifth;
    public int sixth;
    public int seventh;
}
