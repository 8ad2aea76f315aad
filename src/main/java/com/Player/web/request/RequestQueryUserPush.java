/*
 * Request wrapper extending RequestCommon whose body field holds a RequestQueryUserPushBody.
 */
package com.Player.web.request;

/**
 * @ClassName: RequestQueryUserPush
 */
public class RequestQueryUserPush extends RequestCommon {
    public RequestQueryUserPushBody body;
}
