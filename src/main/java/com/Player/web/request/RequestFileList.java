/*
 * Request wrapper extending RequestCommon whose body field holds a RequestFileListBody.
 */
package com.Player.web.request;

/**
 * @ClassName: RequestFileList
 */
public class RequestFileList extends RequestCommon {
    public RequestFileListBody body;

}
