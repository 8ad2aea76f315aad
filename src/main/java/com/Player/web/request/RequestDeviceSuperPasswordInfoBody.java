/*
 * Body with contact fields (email, phone, phone_area), a mac, a time string and two int selectors,
 * notice_type and send_lang. It has no toJsonString method.
 */
package com.Player.web.request;

import java.io.Serializable;

/**
 * @ClassName: RequestDeviceSuperPasswordInfoBody
 */
public class RequestDeviceSuperPasswordInfoBody implements Serializable {
    public String email;
    public String mac;
    public int notice_type;
    public String phone;
    public String phone_area;
    public int send_lang;
    public String time;

}
