package com.Player.web.request;

/**
 * @ClassName: RequestLogoutUserAccount
 */
public class RequestLogoutUserAccount extends RequestCommon {

    /**
     * body
     */
    public RequestLogoutUserAccountBody body;


}
