/*
 * Request wrapper extending RequestCommon whose body field holds a RequestFileDetailBody.
 */
package com.Player.web.request;

/**
 * @ClassName: RequestFileDetail
 */
public class RequestFileDetail extends RequestCommon {
    public RequestFileDetailBody body;

}
