/*
 * Holds protocol constants as public static int fields. None is final, so code elsewhere can
 * reassign them at run time. The custom-function group defines get and set request types, result
 * codes and operation numbers, and the OP_ numbers skip 12. Several names share a value: FLAG_P,
 * FLAG_R, FLAG_U and FLAG_V are all 1, and CHILD_SYSTEM_COMMAND and CHILD_STORAGE_INFO are both 1.
 * Such values are distinguishable only by the context that uses them.
 */
package com.Player.Core.CoustomFun.Entity;

public class DevProtocolConstants {

    /**
     * Packs the bytes 1, 2 and 3 into one int: 65536 + 512 + 3 = 66051, or 0x010203, the same
     * value as CUSTOM_FUNC_CMD.
     */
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

    /**
     * As an int, 0xFFFFFFFF is -1, the same value as RESULT_FAIL.
     */
    public static int NO_VALUE = 0xFFFFFFFF;

    // 设备 JSON 命令 (CallCustomFunc 命令号 0x10203): {"Operation":N,"Request_Type":0 取/1 设,"Value":{...}}
    public static int CUSTOM_FUNC_CMD = 0x10203;
    public static int REQUEST_GET = 0;
    public static int REQUEST_SET = 1;
    public static int RESULT_OK = 0;
    public static int RESULT_FAIL = -1;
    public static int OP_NETWORK = 1;
    public static int OP_CODE_CONFIG = 2;
    public static int OP_VIDEO_IMG = 3;
    public static int OP_WIFI_CONFIG = 4;
    public static int OP_RECORD_PLAN = 5;
    public static int OP_STORAGE = 6;
    public static int OP_DEVICE_INFO = 7;
    public static int OP_SUPPORT_LIST = 8;
    public static int OP_DEVICE_UPDATE = 9;
    public static int OP_UPDATE_PROCESS = 10;
    public static int OP_SYSTEM = 11;
    public static int OP_REMOTE_RECORD = 13;
    public static int OP_REMOTE_SNAP = 14;
    public static int OP_CHECK_UPDATE = 15;
    public static int CHILD_SYSTEM_COMMAND = 1;
    public static int CHILD_STORAGE_INFO = 1;
    public static int CHILD_STORAGE_FORMAT = 2;

}
