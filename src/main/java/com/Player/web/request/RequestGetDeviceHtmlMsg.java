/*
 * RequestCommon wrapper carrying a RequestGetDeviceHtmlMsgBody, with its own serialVersionUID for
 * Java serialization.
 */
package com.Player.web.request;

/**
 * @ClassName: RequestGetDeviceHtmlMsg
 */
public class RequestGetDeviceHtmlMsg extends RequestCommon {

    private static final long serialVersionUID = 6650133367495555144L;
    public RequestGetDeviceHtmlMsgBody body;

    

}
