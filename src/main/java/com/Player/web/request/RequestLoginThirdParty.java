package com.Player.web.request;

/**
 * @ClassName: RequestLoginThirdParty
 */
public class RequestLoginThirdParty extends RequestCommon {

    /**
     * body
     */
    public RequestLoginThirdPartyBody body;

    
}
