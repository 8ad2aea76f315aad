/*
 * Request wrapper extending RequestCommon whose body field holds a RequestClearUserByDeviceIdBody.
 */
package com.Player.web.request;

/**
 * @ClassName: RequestClearUserByDeviceId
 */
public class RequestClearUserByDeviceId extends RequestCommon {
    public RequestClearUserByDeviceIdBody body;

}
