/*
 * Request wrapper extending RequestCommon whose body field holds a RequestAddRoomBody.
 */
package com.Player.web.request;

/**
 * @ClassName: RequestAddRoom
 */
public class RequestAddRoom extends RequestCommon {
    public RequestAddRoomBody body;

}
