/*
 * Pairs a package id and an order id with a list of DeviceExpire entries.
 */
package com.Player.web.response;

import java.io.Serializable;
import java.util.List;

public class DevicePayments implements Serializable {

    public int id; //套餐id

    public String item_id; //订单id

    public List<DeviceExpire> expire;

}
