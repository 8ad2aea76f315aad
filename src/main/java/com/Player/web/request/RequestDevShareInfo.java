/*
 * Request wrapper extending RequestCommon whose body field holds a RequestDevShareInfoBody.
 */
package com.Player.web.request;

/**
 * @ClassName: RequestDevShareInfo
 */
public class RequestDevShareInfo extends RequestCommon {
    public RequestDevShareInfoBody body;

}
