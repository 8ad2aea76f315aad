package com.Player.web.request;

/**
 * @ClassName: RequestSendEmailCode
 */
public class RequestSendEmailCode extends RequestCommon {

    /**
     * body
     */
    public RequestSendEmailCodeBody body;

   

}
