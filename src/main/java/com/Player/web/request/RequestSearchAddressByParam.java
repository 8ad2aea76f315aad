package com.Player.web.request;

/**
 * @ClassName: RequestSearchAddressByParam
 */
public class RequestSearchAddressByParam extends RequestCommon {

    /**
     * body
     */
    public RequestSearchAddressByParamBody body;

    
}
