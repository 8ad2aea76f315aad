/*
 * Turns numeric error codes into localized messages. The constants name two ranges, 0 to 15 and
 * 101 to 129. getErrorMessage looks each code up in a switch and returns one string resource
 * through the caller's Context. Many codes share a resource, and any code without its own case,
 * whether or not it has a constant, gets the default message R.string.ke.
 */
package com.renlavel.main.entity;

import android.content.Context;

import com.renlavel.google.android.R;

public class ErrorCodes {
    /**
     * In this range only 0 to 10 have switch cases, so 11 to 15 reach the default branch.
     */
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final int CODE_9 = 9;
    public static final int CODE_10 = 10;
    public static final int CODE_11 = 11;
    public static final int CODE_12 = 12;
    public static final int CODE_13 = 13;
    public static final int CODE_14 = 14;
    public static final int CODE_15 = 15;
    /**
     * In this range, codes 117 to 129 all resolve to the same resource as the default.
     */
    public static final int CODE_101 = 101;
    public static final int CODE_102 = 102;
    public static final int CODE_103 = 103;
    public static final int CODE_104 = 104;
    public static final int CODE_105 = 105;
    public static final int CODE_106 = 106;
    public static final int CODE_107 = 107;
    public static final int CODE_108 = 108;
    public static final int CODE_109 = 109;
    public static final int CODE_110 = 110;
    public static final int CODE_111 = 111;
    public static final int CODE_112 = 112;
    public static final int CODE_113 = 113;
    public static final int CODE_114 = 114;
    public static final int CODE_115 = 115;
    public static final int CODE_116 = 116;
    public static final int CODE_117 = 117;
    public static final int CODE_118 = 118;
    public static final int CODE_119 = 119;
    public static final int CODE_120 = 120;
    public static final int CODE_121 = 121;
    public static final int CODE_122 = 122;
    public static final int CODE_123 = 123;
    public static final int CODE_124 = 124;
    public static final int CODE_125 = 125;
    public static final int CODE_126 = 126;
    public static final int CODE_127 = 127;
    public static final int CODE_128 = 128;
    public static final int CODE_129 = 129;

    /**
     * Needs a non-null context, since every branch calls context.getString. Example: 104 and 115
     * both return the text of R.string.f1, while 13 has no case, so it falls to the default and
     * returns R.string.ke.
     */
    public static String getErrorMessage(int errorCode, Context context) {
        String message;
        switch(errorCode) {
            case CODE_0:
                message = context.getString(R.string.eu);
                break;
            // default shares this branch with code 1. Its position inside the switch does not
            // matter, because Java takes it only when no case matches, for example 42 or -1.
            case CODE_1:
            default:
                message = context.getString(R.string.ke);
                break;
            case CODE_2:
                message = context.getString(R.string.f2);
                break;
            // Codes 3, 9 and 10 give the same text as code 1 and the default.
            case CODE_3:
                message = context.getString(R.string.ke);
                break;
            case CODE_4:
                message = context.getString(R.string.ey);
                break;
            case CODE_5:
                message = context.getString(R.string.f6);
                break;
            case CODE_6:
                message = context.getString(R.string.f3);
                break;
            case CODE_7:
                message = context.getString(R.string.f4);
                break;
            case CODE_8:
                message = context.getString(R.string.f5);
                break;
            case CODE_9:
                message = context.getString(R.string.ke);
                break;
            case CODE_10:
                message = context.getString(R.string.ke);
                break;
            // From 101 to 116 each code has its own case, and 104 and 115 are the only pair that
            // share a resource.
            case CODE_101:
                message = context.getString(R.string.fc);
                break;
            case CODE_102:
                message = context.getString(R.string.fd);
                break;
            case CODE_103:
                message = context.getString(R.string.fe);
                break;
            case CODE_104:
                message = context.getString(R.string.f1);
                break;
            case CODE_105:
                message = context.getString(R.string.f0);
                break;
            case CODE_106:
                message = context.getString(R.string.fa);
                break;
            case CODE_107:
                message = context.getString(R.string.f8);
                break;
            case CODE_108:
                message = context.getString(R.string.f_);
                break;
            case CODE_109:
                message = context.getString(R.string.f9);
                break;
            case CODE_110:
                message = context.getString(R.string.f7);
                break;
            case CODE_111:
                message = context.getString(R.string.fb);
                break;
            case CODE_112:
                message = context.getString(R.string.ez);
                break;
            // These cases use literals equal to CODE_113 through CODE_127, so changing one of
            // those constants would not move its case.
            case 113:
                message = context.getString(R.string.ew);
                break;
            case 114:
                message = context.getString(R.string.ex);
                break;
            case 115:
                message = context.getString(R.string.f1);
                break;
            case 116:
                message = context.getString(R.string.ev);
                break;
            case 117:
                message = context.getString(R.string.ke);
                break;
            case 118:
                message = context.getString(R.string.ke);
                break;
            case 119:
                message = context.getString(R.string.ke);
                break;
            case 120:
                message = context.getString(R.string.ke);
                break;
            case 121:
                message = context.getString(R.string.ke);
                break;
            case 122:
                message = context.getString(R.string.ke);
                break;
            case 123:
                message = context.getString(R.string.ke);
                break;
            case 124:
                message = context.getString(R.string.ke);
                break;
            case 125:
                message = context.getString(R.string.ke);
                break;
            case 126:
                message = context.getString(R.string.ke);
                break;
            case 127:
                message = context.getString(R.string.ke);
                break;
            case CODE_128:
                message = context.getString(R.string.ke);
                break;
            // The last case needs no break. Every branch assigns message, so the return below
            // always has a value.
            case CODE_129:
                message = context.getString(R.string.ke);
        }

        return message;
    }
}
