/*
 * Request wrapper extending RequestCommon whose body field holds a
 * RequestGetDevcieLastVersionBody.
 */
package com.Player.web.request;

/**
 * @ClassName: RequestGetDevcieLastVersion
 */
public class RequestGetDevcieLastVersion extends RequestCommon {
    public RequestGetDevcieLastVersionBody body;

}
