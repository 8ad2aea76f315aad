package com.Player.web.request;

/**
 * @ClassName: RequestSendSMS
 */
public class RequestSendSMS extends RequestCommon {
    /**
     * body
     */
    public RequestSendSMSBody body;


}
