/*
 * Request wrapper extending RequestCommon whose body field holds a RequestGetDevicePayMsgBody.
 */
package com.Player.web.request;

/**
 * @ClassName: RequestGetDevicePayMsg
 */
public class RequestGetDevicePayMsg extends RequestCommon {
    public RequestGetDevicePayMsgBody body;
}
