package com.Player.web.request;

/**
 * @ClassName: RequestRefreshSession
 */
public class RequestRefreshSession extends RequestCommon{
}
