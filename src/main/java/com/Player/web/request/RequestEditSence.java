/*
 * Request wrapper extending RequestCommon whose body field holds a RequestEditSenceBody.
 */
package com.Player.web.request;

/**
 * @ClassName: RequestEditSence
 */
public class RequestEditSence extends RequestCommon {
    public RequestEditSenceBody body;

}
