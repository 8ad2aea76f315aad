/*
 * Response whose body b is untyped, so it can hold any object as its payload.
 */
package com.Player.web.response;

public class ResponseBaseDictionary extends ResponseCommon {
    public Object b;

}
