/*
 * Holds six TimeSlot entries, and all six start as null.
 */
package com.Player.Source;

public class SlotGroup
{
    public SlotGroup()
    {
    }

    public TimeSlot[] slots = new TimeSlot[6];
}
