/*
 * Request wrapper extending RequestCommon whose body field holds a RequestGetDeviceShareInfoBody.
 */
package com.Player.web.request;

/**
 * @ClassName: RequestGetDeviceShareInfo
 */
public class RequestGetDeviceShareInfo extends RequestCommon {
    public RequestGetDeviceShareInfoBody body;

}
