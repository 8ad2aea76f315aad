/*
 * Extends RequestNewCommon with an untyped params field, so any payload object fits.
 */
package com.Player.web.request;

/**
 * 所有走新web_api的接口Base
 */
public class RequestNewBaseDictionary extends RequestNewCommon{
    public Object params;
}
