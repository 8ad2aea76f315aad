/*
 * RequestCommon wrapper whose body is an untyped Object, so any body class can be attached.
 */
package com.Player.web.request;

public class RequestBaseDictionary extends RequestCommon{
    public Object body;
}
