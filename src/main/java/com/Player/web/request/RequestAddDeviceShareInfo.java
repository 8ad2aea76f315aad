/*
 * Extends the common request with one public body object.
 */
package com.Player.web.request;

/**
 * @ClassName: RequestAddDeviceShareInfo
 */
public class RequestAddDeviceShareInfo extends RequestCommon {
    public RequestAddDeviceShareInfoBody body;

}
