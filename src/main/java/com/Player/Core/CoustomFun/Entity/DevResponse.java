/*
 * Pairs a raw response JSON string with an int return code.
 */
package com.Player.Core.CoustomFun.Entity;

import java.io.Serializable;

public class DevResponse implements Serializable{
    public String responseJson;
    public int ret;

}
