/*
 * Request wrapper extending RequestCommon whose body field holds a
 * RequestGetDeviceCloudStorageBody.
 */
package com.Player.web.request;

/**
 * @ClassName: RequestGetDeviceCloudStorage
 */
public class RequestGetDeviceCloudStorage extends RequestCommon {
    public RequestGetDeviceCloudStorageBody body;

}
