/*
 * Request wrapper extending RequestCommon whose body field holds a RequestAddSenceBody.
 */
package com.Player.web.request;

/**
 * @ClassName: RequestAddSence
 */
public class RequestAddSence extends RequestCommon {
    public RequestAddSenceBody body;
}
