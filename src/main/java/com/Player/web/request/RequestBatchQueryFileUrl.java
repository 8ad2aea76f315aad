/*
 * Request wrapper extending RequestCommon whose body field holds a RequestBatchQueryFileUrlBody.
 */
package com.Player.web.request;

/**
 * @ClassName: RequestBatchQueryFileUrl
 */
public class RequestBatchQueryFileUrl extends RequestCommon {
    public RequestBatchQueryFileUrlBody body;

    

}
