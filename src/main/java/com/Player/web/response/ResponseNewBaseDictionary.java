/*
 * Adds an untyped data field to ResponseNewCommon; fastjson serializes whatever object it holds.
 */
package com.Player.web.response;

public class ResponseNewBaseDictionary extends ResponseNewCommon {
    public Object data;

}
