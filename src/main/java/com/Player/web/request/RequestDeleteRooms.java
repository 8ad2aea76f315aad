/*
 * Request wrapper extending RequestCommon whose body field holds a RequestDeleteRoomsBody.
 */
package com.Player.web.request;

/**
 * @ClassName: RequestDeleteRooms
 */
public class RequestDeleteRooms extends RequestCommon {
    public RequestDeleteRoomsBody body;

}
