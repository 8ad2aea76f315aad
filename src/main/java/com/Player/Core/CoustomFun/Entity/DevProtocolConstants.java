package com.Player.Core.CoustomFun.Entity;

public class DevProtocolConstants {

    public static int KEY_VERSION = (1<<16) | (2<<8) | 3;

    public static int VALUE_ONE = (1);
    public static int VALUE_TWO = (2);
    public static int VALUE_THREE = (3);
    public static int VALUE_FOUR = (4);
    public static int VALUE_SEVEN = (7);
    public static int VALUE_EIGHT = (8);
    public static int VALUE_NINE = (9);
    public static int VALUE_TWENTY = (20);
    public static int VALUE_ELEVEN = (11);
    public static int VALUE_TWENTY_ONE = (21);
    public static int VALUE_TWENTY_TWO = (22);
    public static int VALUE_TWENTY_THREE = (23);
    public static int VALUE_EIGHTEEN = (18);
    public static int VALUE_NINETEEN = (19);
    public static int FLAG_P = 0x01;
    public static int FLAG_Q = 0x02;
    public static int FLAG_R = 0x01;
    public static int FLAG_S = 0x02;
    public static int FLAG_T = 0x00;

    public static int FLAG_U = 0x01;

    public static int FLAG_V = 0x01;

    public static int FLAG_W = 0x00;

    public static int NO_VALUE = 0xFFFFFFFF;

}
