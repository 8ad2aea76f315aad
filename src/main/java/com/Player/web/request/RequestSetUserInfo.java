package com.Player.web.request;

/**
 * @ClassName: RequestSetUserInfo
 */
public class RequestSetUserInfo extends RequestCommon {

    /**
     * body
     */
    public RequestSetUserInfoBody body;

    
}
