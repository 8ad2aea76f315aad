/*
 * Request wrapper extending RequestCommon whose body field holds a
 * RequestDeviceSuperPasswordInfoBody.
 */
package com.Player.web.request;

/**
 * @ClassName: RequestDeviceSuperPasswordInfo
 */
public class RequestDeviceSuperPasswordInfo extends RequestCommon {
    public RequestDeviceSuperPasswordInfoBody body;

}
