/*
 * Request wrapper extending RequestCommon whose body field holds a RequestDevNodeOrderBody.
 */
package com.Player.web.request;

/**
 * @ClassName: RequestDevNodeOrder
 */
public class RequestDevNodeOrder extends RequestCommon {
    public RequestDevNodeOrderBody body;

}
