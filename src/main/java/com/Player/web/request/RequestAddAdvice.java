/*
 * Request wrapper extending RequestCommon whose body field holds a RequestAddAdviceBody.
 */
package com.Player.web.request;

/**
 * @ClassName: RequestAddAdvice
 */
public class RequestAddAdvice extends RequestCommon {
    public RequestAddAdviceBody body;

}
