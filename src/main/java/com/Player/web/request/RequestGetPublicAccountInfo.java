package com.Player.web.request;

/**
 * @ClassName: RequestGetPublicAccountInfo
 */
public class RequestGetPublicAccountInfo extends RequestCommon {


    /**
     * body
     */
    public RequestGetPublicAccountInfoBody body;


}
