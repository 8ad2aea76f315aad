/*
 * Request wrapper extending RequestCommon whose body field holds a RequestEditRoomBody.
 */
package com.Player.web.request;

/**
 * @ClassName: RequestEditRoom
 */
public class RequestEditRoom extends RequestCommon {
    public RequestEditRoomBody body;

}
