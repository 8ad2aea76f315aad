/*
 * Request wrapper extending RequestCommon whose body field holds a
 * RequestDeleteDeviceCloudStorageBody.
 */
package com.Player.web.request;

/**
 * @ClassName: RequestDeleteDeviceCloudStorage
 */
public class RequestDeleteDeviceCloudStorage extends RequestCommon {
    public RequestDeleteDeviceCloudStorageBody body;

}
